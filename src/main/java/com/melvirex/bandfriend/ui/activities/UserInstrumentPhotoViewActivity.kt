/*
 * Shows one user photo with its title and, in edit mode, lets the user rename it or ask for it to
 * be trashed. The caller builds the launch intent with one of the two companion factories, which
 * serialize the photo and profile to strings and store a mode value. onCreate reads these back and
 * loads the image from the photo's own bitmap or, failing that, from a remote URL. Title editing
 * swaps a read-only text view for an edit field and back. On leaving, saveAndFinish copies the
 * shown title into the photo and returns it serialized; trash returns result code 1.
 */
package com.melvirex.bandfriend.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.config.URL
import com.melvirex.bandfriend.databinding.ActivityUserInstrumentPhotoViewBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.UserInstrument
import com.melvirex.bandfriend.model.UserPhoto
import com.melvirex.bandfriend.util.Utility

class UserInstrumentPhotoViewActivity : BandFriendActivity() {

    private lateinit var binding: ActivityUserInstrumentPhotoViewBinding
    /**
     * Deserialized in onCreate and updated with the shown title by saveAndFinish before being
     * returned to the caller.
     */
    private lateinit var mPhoto: UserPhoto
    /**
     * Decides whether the options menu is inflated and whether leaving returns the photo at all.
     */
    private lateinit var mMode: Mode
    /**
     * Set when the title editor opens and never cleared; it alone chooses result code 2 over
     * RESULT_CANCELED, even if the text ends up unchanged.
     */
    private var mHasPendingChanges = false

    companion object {
        /**
         * The two factories differ only in the stored mode value; the receiver reads these same
         * extra keys back.
         */
        fun intentForView(context: Context, photo: UserPhoto, profile: Profile, userInstrument: UserInstrument): Intent {
            val intent = Intent(context, UserInstrumentPhotoViewActivity::class.java)
            intent.putExtra("photo", ActivityObjectSerializer.serializeUserPhoto(photo))
            intent.putExtra("profile", ActivityObjectSerializer.serializeProfile(profile))
            intent.putExtra("userInstrument", ActivityObjectSerializer.serializeUserInstrument(userInstrument))
            intent.putExtra("mode", Mode.View.value)
            return intent
        }

        fun intentForEdit(context: Context, photo: UserPhoto, profile: Profile, userInstrument: UserInstrument): Intent {
            val intent = Intent(context, UserInstrumentPhotoViewActivity::class.java)
            intent.putExtra("photo", ActivityObjectSerializer.serializeUserPhoto(photo))
            intent.putExtra("profile", ActivityObjectSerializer.serializeProfile(profile))
            intent.putExtra("userInstrument", ActivityObjectSerializer.serializeUserInstrument(userInstrument))
            intent.putExtra("mode", Mode.Edit.value)
            return intent
        }
    }

    /**
     * value is the integer carried in the intent; the factories never store Invalid, but
     * modeFromValue yields it for unknown numbers.
     */
    enum class Mode(val value: Int) {
        Invalid(-1),
        View(0),
        Edit(1);
    }

    /**
     * For example 1 gives Edit and 7 gives Invalid; Invalid then acts like Edit, since the menu
     * and save checks only compare against View.
     */
    private fun modeFromValue(value: Int): Mode {
        return when(value) {
            0 -> Mode.View
            1 -> Mode.Edit
            else -> Mode.Invalid
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityUserInstrumentPhotoViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.title = getString(R.string.photo)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayUseLogoEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        // initially show the text view and hide the edit field
        binding.editTitle.visibility = View.GONE
        binding.textTitle.visibility = View.VISIBLE

        // A missing "mode" extra defaults to 0, so the screen opens in View mode.
        mMode = this.modeFromValue(intent.getIntExtra("mode", 0))
        mPhoto = ActivityObjectSerializer.deserializeUserPhoto(intent.getStringExtra("photo"))

        // The placeholder shown for an empty title is later recognised by saveAndFinish and not
        // stored as the title.
        val photoTitle = if (Utility.isEmpty(mPhoto.title)) {
            resources.getString(R.string.no_title)
        } else {
            mPhoto.title
        }
        binding.textTitle.text = photoTitle

        // Returning false leaves the action unconsumed, so the keyboard's default Done handling
        // still runs after the views are swapped back.
        binding.editTitle.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // replace the title text in textTitle with the stuff from the edit view
                binding.textTitle.text = binding.editTitle.text
                // hide editTitle and show textTitle
                binding.editTitle.visibility = View.GONE
                binding.textTitle.visibility = View.VISIBLE
                // ensure that textTitle is not empty
                if (Utility.isEmpty(binding.textTitle.text.toString())) {
                    // A field cleared by the user shows the placeholder again rather than an empty
                    // label.
                    binding.textTitle.text = resources.getString(R.string.no_title)
                }
            }
            false
        }

        // A locally held bitmap is preferred; otherwise the original is fetched by photo and
        // profile identifiers, so the profile extra is only read in this branch.
        val photoBitmap = mPhoto.getBitmap(this)
        if (photoBitmap != null) {
            binding.imagePhoto.setImageBitmap(photoBitmap)
        } else {
            val profile = ActivityObjectSerializer.deserializeProfile(intent.getStringExtra("profile")!!)
            Picasso
                .get()
                .load(URL.URLForUserPhotoOriginal(mPhoto.identifier, profile.identifier))
                .into(binding.imagePhoto)
        }
    }

    /**
     * Back and Up both go through saveAndFinish, so edits are returned either way.
     */
    override fun onBackPressed() {
        saveAndFinish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                saveAndFinish()
                true
            }

            R.id.menu_item_title -> {
                showTitleEditor()
                true
            }

            R.id.menu_item_trash -> {
                showOfflineSnackbar()
                true
            }

            else -> super.onOptionsItemSelected(item)

        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // In View mode no menu is inflated, so the title and trash items exist only in Edit mode.
        if (mMode == Mode.View) {
            return true
        }
        val inflater = menuInflater
        inflater.inflate(R.menu.activity_user_instrument_photo_view, menu)
        return true
    }

    // Reports the trash request to the caller and closes
    private fun showOfflineSnackbar() {
        // Result code 1 is sent with no data intent.
        setResult(1)
        finish()
    }

    private fun showTitleEditor() {
        // Marks a change as soon as the editor opens, before any text is altered.
        mHasPendingChanges = true

        binding.editTitle.setText(binding.textTitle.text)
        binding.textTitle.visibility = View.GONE
        binding.editTitle.visibility = View.VISIBLE
        binding.editTitle.requestFocus()
    }

    private fun saveAndFinish() {
        if (mMode == Mode.View) {
            finish()
            return
        }

        // Extract the current updated photo title if it has not been blanked
        val photoTitle: String?
        if ( ! Utility.isEmpty(binding.textTitle.text.toString()) && binding.textTitle.text.toString() != resources.getString(R.string.no_title) ) {
            photoTitle = binding.textTitle.text.toString()
            mPhoto.title = photoTitle
        }

        // Return the serialized photo to the caller
        val intent = Intent()
        val bundle = Bundle()
        // The photo is attached even when the result is RESULT_CANCELED.
        bundle.putString("photo", ActivityObjectSerializer.serializeUserPhoto(mPhoto))
        intent.putExtras(bundle)

        if (mHasPendingChanges) {
            setResult(2, intent)
        } else {
            setResult(Activity.RESULT_CANCELED)
        }

        finish()
    }
}
