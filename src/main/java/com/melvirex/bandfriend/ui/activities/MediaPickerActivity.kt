/*
 * Gives its subclasses one toolbar setup and one play-or-post dialog. Both back and Up finish the
 * screen and then run popTransition. offerPlayOrPost either runs the caller's play lambda in
 * place, or starts PostStatusActivity with the serialized item under the caller's extra name and
 * closes this screen.
 */
package com.melvirex.bandfriend.ui.activities

import android.app.AlertDialog
import android.content.Intent
import android.util.Pair
import android.view.MenuItem
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar

/**
 * What the screens that list YouTube videos or SoundCloud tracks to post share: the toolbar,
 * closing, and the choice between playing a tapped item and posting it.
 */
abstract class MediaPickerActivity : BandFriendActivity() {

    /**
     * Subclasses call this after setContentView, because the toolbar comes from their own inflated
     * binding.
     */
    protected fun setUpToolbar(toolbar: Toolbar, @StringRes title: Int) {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setTitle(title)
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        popTransition()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up finishes the screen directly instead of going through onBackPressed;
                // popTransition runs afterwards either way.
                finish()
                popTransition()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Offers to play the item or to post it. The first value of each pair is the action code, so
     * the order of the choices can change without changing what each one does. Posting hands the
     * item to PostStatusActivity, which reads it back from [extra]; the picker closes, so leaving
     * the post screen returns to where the picker was opened.
     */
    fun offerPlayOrPost(@StringRes title: Int, @StringRes playLabel: Int, @StringRes postLabel: Int,
                        play: () -> Unit, extra: String, serializedItem: String) {
        val options = ArrayList<Pair<Int, String>>()
        options += Pair(0, getString(playLabel))
        options += Pair(1, getString(postLabel))

        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(title))
        // which is the index of the tapped label in the array built from options, and the lookup
        // into options turns it back into an action code.
        builder.setItems(options.map { it.second }.toTypedArray()) { _, which ->
            when (options[which].first) {
                0 -> play()
                1 -> {
                    val intent = Intent(this, PostStatusActivity::class.java)
                    intent.putExtra(extra, serializedItem)
                    startActivity(intent)
                    finish()
                }
            }
        }
        builder.show()
    }
}
