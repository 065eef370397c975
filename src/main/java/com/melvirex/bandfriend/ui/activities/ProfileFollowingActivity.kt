/*
 * Shows the list of profiles that a given profile follows, hosted in a container layout under a
 * toolbar. The profile arrives as a serialized string extra built by the companion Intent factory;
 * onCreate deserializes it, uses its following count for the toolbar title and passes it to the
 * fragment. Entry calls pushTransition, and both back and up navigation call popTransition.
 */
package com.melvirex.bandfriend.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.contacts.following.FollowingFragment
import com.melvirex.bandfriend.databinding.ActivityFragmentContainerBinding
import com.melvirex.bandfriend.extensions.applyPaletteToActivity
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.ui.theme.ThemeController

class ProfileFollowingActivity : BandFriendFragmentActivity() {

    private lateinit var binding: ActivityFragmentContainerBinding

    // Activity/Fragment lifecycle methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.binding = ActivityFragmentContainerBinding.inflate(layoutInflater)
        setContentView(this.binding.root)

        pushTransition()

        // Get the arguments to determine which profile to load.
        val profileJson = intent.getStringExtra(EXTRA_PROFILE)
        // The non-null assertion throws if the extra is absent, so this activity must be launched
        // with an intent built by the companion Intent factory.
        val profile = ActivityObjectSerializer.deserializeProfile(profileJson!!)

        // Action bar / Toolbar setup
        setSupportActionBar(this.binding.toolbarView.toolbar)
        getSupportActionBar()?.let {
            // The following count is formatted into the title string resource, so the title shows
            // the number.
            it.title = resources.getString(R.string.profile_following, profile.followingCount)
            it.setHomeButtonEnabled(true)
            it.setDisplayUseLogoEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
        }

        this.applyPaletteToActivity(ThemeController.palette)

        // Load the following fragment
        val fragment = FollowingFragment.newInstance(profile)
        // Committed only on first create; after recreation the restored fragment stays in the
        // container.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.fragment_container, fragment)
            transaction.commit()
        }
    }

    override fun onBackPressed() {
        // Calls popTransition after the default back handling finishes the activity.
        super.onBackPressed()
        popTransition()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up finishes directly instead of going through onBackPressed, so popTransition is
                // called here as well.
                finish()
                popTransition()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {

        // Activity/fragment state keys

        private const val EXTRA_PROFILE = "ProfileFollowingActivity.EXTRA_PROFILE"

        /**
         * Named like the Intent constructor, so callers write Intent(context, profile). The inner
         * Intent(context, Class) call still resolves to the platform constructor because its
         * argument types differ.
         */
        fun Intent(context: Context, profile: Profile): Intent {
            val intent = Intent(context, ProfileFollowingActivity::class.java)
            intent.putExtra(EXTRA_PROFILE, ActivityObjectSerializer.serializeProfile(profile))

            return intent
        }

    }

}
