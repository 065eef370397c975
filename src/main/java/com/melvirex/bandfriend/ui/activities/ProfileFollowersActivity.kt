/*
 * Shows the followers of one profile in a single fragment container. Callers build the launch
 * intent with the companion Intent function, which serializes the Profile into a string extra.
 * onCreate reads the profile back, titles the toolbar with its follower count, applies the theme
 * palette and adds a FollowersFragment. Both Back and the toolbar home button play popTransition,
 * which reverses the pushTransition run on create.
 */
package com.melvirex.bandfriend.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.contacts.followers.FollowersFragment
import com.melvirex.bandfriend.databinding.ActivityFragmentContainerBinding
import com.melvirex.bandfriend.extensions.applyPaletteToActivity
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.ui.theme.ThemeController

class ProfileFollowersActivity : BandFriendFragmentActivity() {

    private lateinit var binding: ActivityFragmentContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFragmentContainerBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        // VISUALS
        pushTransition()

        // The extra must be present: the !! throws if the activity was started without the
        // companion Intent function.
        val profile: Profile = ActivityObjectSerializer.deserializeProfile(intent.getStringExtra(EXTRA_PROFILE)!!)

        binding.toolbarView.toolbar.apply {
            setSupportActionBar(this)
        }
        supportActionBar?.apply {
            // The count comes from the serialized profile, not from the list the fragment loads.
            title = resources.getString(R.string.profile_followers, profile.followerCount)
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }
        applyPaletteToActivity(ThemeController.palette)

        // FRAGMENT

        val followersFragment = FollowersFragment.newInstance(profile)
        // The fragment is added only on the first onCreate; after recreation the restored one is kept.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            add(R.id.fragment_container, followersFragment)
            commit()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling has finished the activity.
        popTransition()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The Up arrow finishes this activity directly rather than navigating to a parent, and
            // returning true consumes the event.
            android.R.id.home -> {
                finish()
                popTransition()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {

        private const val EXTRA_PROFILE = "ProfileFollowersActivity.EXTRA_PROFILE"

        /**
         * Callers write ProfileFollowersActivity.Intent(context, profile); the inner Intent call
         * resolves to the Android constructor because its second argument is a Class, not a
         * Profile.
         */
        fun Intent(context: Context, profile: Profile): Intent {
            return Intent(context, ProfileFollowersActivity::class.java).apply {
                putExtra(EXTRA_PROFILE, ActivityObjectSerializer.serializeProfile(profile))
            }
        }
    }
}
