/*
 * Shows one conversation. It reads profileId and name from the launching intent, puts the name in
 * the toolbar title, and hosts a ConversationFragment in R.id.fragment_content that receives
 * profileId as an argument. Up navigation finishes the activity and runs popTransition.
 */
package com.melvirex.bandfriend.ui.activities

import android.os.Bundle
import android.view.MenuItem
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.ActivityConversationBinding
import com.melvirex.bandfriend.ui.fragments.ConversationFragment

class ConversationActivity : BandFriendFragmentActivity() {

    private lateinit var profileId: String
    private lateinit var name: String
    private lateinit var binding: ActivityConversationBinding

    /** ***************************  */
    /** Lifecycle                    */
    /** ***************************  */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityConversationBinding.inflate(layoutInflater)
        // The binding's toolbar exists only once the layout is inflated, so setupToolbar must run
        // after this.
        setContentView(binding.root)
        pushTransition()

        setupToolbar()

        // Missing extras become empty strings, so the title and the fragment's profileId are blank
        // rather than null.
        profileId = intent.getStringExtra("profileId") ?: ""
        name = intent.getStringExtra("name") ?: ""

        supportActionBar?.apply {
            title = name
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        val fragment =
            supportFragmentManager.findFragmentById(R.id.fragment_content)
        // A null result means this is the first creation, so a new fragment is added; after
        // recreation the manager has already restored the fragment, and it is replaced back into
        // the same container.
        if (null == fragment) {
            val f = ConversationFragment()
            val args = Bundle()
            args.putString("profileId", profileId)
            f.arguments = args
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_content, f)
                .commit()
        } else {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_content, fragment)
                .commit()
        }
    }

    private fun setupToolbar() {
        // Must run before supportActionBar is used in onCreate, since that property is null until
        // an action bar is set.
        setSupportActionBar(binding.toolbarView.toolbar)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        popTransition()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                popTransition()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
