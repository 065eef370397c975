/*
 * Lets the user find another user by name and returns the chosen profile to the caller. As a
 * FindByNameFragment.ResultListener, the activity gets onProfileSelected and finishes with
 * RESULT_OK and the serialized profile under "profile". Back and the home button close it without
 * setting a result and play the pop transition.
 */
package com.melvirex.bandfriend.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.contacts.find.FindByNameFragment
import com.melvirex.bandfriend.databinding.ActivityUserSearchBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Profile

class UserSearchActivity : BandFriendFragmentActivity(), FindByNameFragment.ResultListener {

    private lateinit var binding: ActivityUserSearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        pushTransition()

        setSupportActionBar(binding.toolbarView.toolbar)

        supportActionBar?.apply {
            setTitle(R.string.activity_title_find_user)
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Nothing is inflated here; returning true still lets the menu be displayed.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        popTransition()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            popTransition()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * The profile is serialized into a Bundle under "profile" and returned with RESULT_OK. Unlike
     * back and home, this path finishes without calling popTransition.
     */
    override fun onProfileSelected(profile: Profile) {
        Intent().also { intent ->
            Bundle().also { bundle ->
                bundle.putString("profile", ActivityObjectSerializer.serializeProfile(profile))
                intent.putExtras(bundle)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

}
