/*
 * Lets the user edit a text of at most 500 characters, prefilled from the "title" and "text"
 * extras built by create, and returns it to the caller. A text watcher recounts the remaining
 * characters on every change and turns the counter red once it drops below zero. The trash button
 * toggles between clearing the field, keeping the old text in undoText, and restoring it. Saving
 * returns RESULT_OK with a "text" extra only within the limit; otherwise a snackbar warns. Home
 * and back return RESULT_CANCELED.
 */
package com.melvirex.bandfriend.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.ActivityEnterTextBinding

class EnterTextActivity : BandFriendActivity() {

    companion object {

        /**
         * Either argument may be null; onCreate then keeps the default title or leaves the field
         * empty.
         */
        fun create(context: Context, title: String?, text: String?) : Intent
        {
            val intent = Intent(context, EnterTextActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("text", text)
            return intent
        }
    }

    private lateinit var binding: ActivityEnterTextBinding
    /**
     * Non-null only while cleared text can be restored; it also selects what the trash button does
     * on its next tap.
     */
    private var undoText: String? = null
    /**
     * Holds the counter's layout color so the counter can switch back from red.
     */
    private var defaultTextColor: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEnterTextBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushTransition()

        setSupportActionBar(binding.toolbarView.toolbar)
        binding.toolbarBottom.setContentInsetsAbsolute(
                resources.getDimensionPixelSize(R.dimen.bottom_toolbar_margin),
                resources.getDimensionPixelSize(R.dimen.bottom_toolbar_margin)
        )

        val extras = intent.extras
        if (extras != null) {
            val title = extras.getString("title")
            val text = extras.getString("text")

            title?.let {
                supportActionBar?.setTitle(it)
            }

            text?.let {
                // Set before the watcher is attached, so the counter is first filled by the
                // explicit call at the end of onCreate.
                binding.editText.setText(it)
            }
        }

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayUseLogoEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(true)
            // The close icon marks the up button as a cancel, since it leads to
            // closeWithoutSaving.
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        }

        binding.buttonTrashToggle.setImageResource(R.drawable.ic_delete_white_24dp)
        binding.buttonTrashToggle.setOnClickListener{
            // The first tap stashes and clears the text and shows the undo icon; the next tap
            // restores it. Text typed in between is overwritten by the restore.
            if (undoText == null) {
                undoText = binding.editText.text.toString()
                binding.editText.setText("")
                updateRemainingCharacters()
                binding.buttonTrashToggle.setImageResource(R.drawable.ic_undo_white_24dp)
            } else {
                binding.editText.setText(undoText)
                undoText = null
                updateRemainingCharacters()
                binding.buttonTrashToggle.setImageResource(R.drawable.ic_delete_white_24dp)
            }
        }
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                updateRemainingCharacters()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // Read before the first update so it captures the layout color, not red.
        defaultTextColor = binding.textRemainingCharacters.currentTextColor
        updateRemainingCharacters()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_save, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                closeWithoutSaving()
                true
            }
            R.id.menu_item_save -> {
                this.saveText()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        closeWithoutSaving()
    }

    private fun updateRemainingCharacters() {
        // Counts String length, e.g. 512 characters give -12 in red, and exactly 500 give 0 in the
        // default color.
        val remainingCount = 500 - binding.editText.text.toString().length
        if (remainingCount >= 0) {
            binding.textRemainingCharacters.setTextColor(defaultTextColor)
        } else {
            binding.textRemainingCharacters.setTextColor(ContextCompat.getColor(this, R.color.red))
        }
        binding.textRemainingCharacters.text = remainingCount.toString()
        // Runs on every text change, asking the framework to rebuild the options menu each time.
        invalidateOptionsMenu()
    }

    private fun closeWithoutSaving() {
        // No data intent is attached to the cancelled result.
        setResult(RESULT_CANCELED)
        finish()
        popTransition()
    }

    private fun saveText() {
        // Uses the same 500 limit as the counter, so exactly 500 characters still save.
        if (binding.editText.text.toString().length > 500) {
            // 500 is passed both as the quantity that selects the plural form and as the format
            // argument.
            val warning = resources.getQuantityString(R.plurals.max_text_warning, 500, 500)
            Snackbar.make(binding.editText, warning, Snackbar.LENGTH_LONG)
                    .show()
        } else {
            val data = Intent()
            data.putExtra("text", binding.editText.text.toString())
            setResult(RESULT_OK, data)
            finish()
            popTransition()
        }
    }
}
