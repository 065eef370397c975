/*
 * Shows one user instrument in a form and, depending on the mode in the launching intent, lets the
 * user view, add, edit or remove it. onCreate deserializes the instrument from the "data" extra
 * into mUserInstrument and fills the text fields and the year and country dropdowns. It then wires
 * listeners that set mHasPendingChanges and invalidate the options menu, so the save item's
 * enabled state is recomputed after each change. Save and remove copy state into the repository
 * call inside lifecycleScope, track progress with a ProgressHUD, and on success set a result code
 * and finish. The photo summary is re-read from mUserInstrument on every resume.
 */
package com.melvirex.bandfriend.ui.activities

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.ActivityUserInstrumentBinding
import com.melvirex.bandfriend.extensions.markRequired
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Country
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.UserInstrument
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.ui.theme.ThemeController
import com.melvirex.bandfriend.ui.util.ProgressHUD
import com.melvirex.bandfriend.ui.util.UserPhotoThumbnailProvider
import com.melvirex.bandfriend.util.ImageUtils
import com.melvirex.bandfriend.util.Utility
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar
import javax.inject.Inject

@AndroidEntryPoint
class UserInstrumentActivity : Hilt_UserInstrumentActivity() {
    /**
     * The integer values are what travels in the "mode" intent extra, and modeFromValue maps them
     * back.
     */
    enum class Mode(val value: Int) {
        Invalid(-1),
        View(0),
        Add(1),
        Edit(2)
    }

    companion object {
        /**
         * Builds a read-only launch. The profile and instrument travel as serialized strings under
         * "profile" and "data", and onCreate reads "data" and "mode".
         */
        fun intentForView(context: Context, userInstrument: UserInstrument, profile: Profile): Intent {
            val intent = Intent(context, UserInstrumentActivity::class.java)
            intent.putExtra("mode", Mode.View.value)
            intent.putExtra("profile", ActivityObjectSerializer.serializeProfile(profile))
            intent.putExtra("data", ActivityObjectSerializer.serializeUserInstrument(userInstrument))
            return intent
        }

        /**
         * Uses the same extras as intentForView, but Edit mode gives a menu with both trash and
         * save items.
         */
        fun intentForEdit(context: Context, userInstrument: UserInstrument, profile: Profile): Intent {
            val intent = Intent(context, UserInstrumentActivity::class.java)
            intent.putExtra("mode", Mode.Edit.value)
            intent.putExtra("profile", ActivityObjectSerializer.serializeProfile(profile))
            intent.putExtra("data", ActivityObjectSerializer.serializeUserInstrument(userInstrument))
            return intent
        }
    }

    private lateinit var binding: ActivityUserInstrumentBinding

    @Inject
    lateinit var userRepository: UserRepository
    /**
     * This is the working copy that the dropdown listeners and the save methods write into, and it
     * is the object handed to the repository.
     */
    lateinit var mUserInstrument: UserInstrument
    private var mOriginalUserInstrument: UserInstrument? = null
    private lateinit var mMode: Mode
    /**
     * Every field and dropdown listener sets this flag. Together with hasMake it gates the save
     * item, and saveExistingInstrument closes without a repository call while it is false.
     */
    private var mHasPendingChanges: kotlin.Boolean = false
    /**
     * setupCountrySpinner sorts this list in place, and its order then defines the dropdown
     * positions.
     */
    private var mSortedCountries: java.util.ArrayList<Country> = Country.availableCountries()
    var mProgressHUD: ProgressHUD? = null

    /**
     * Any value outside 0–2 yields Invalid, which onCreateOptionsMenu treats like Add by inflating
     * the save-only menu.
     */
    private fun modeFromValue(value: Int): Mode {
        return when (value) {
            0 -> Mode.View
            1 -> Mode.Add
            2 -> Mode.Edit
            else -> Mode.Invalid
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserInstrumentBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        pushTransition()

        val serializedData = intent.getStringExtra("data")
        mUserInstrument = ActivityObjectSerializer.deserializeUserInstrument(serializedData)
        mOriginalUserInstrument = ActivityObjectSerializer.deserializeUserInstrument(serializedData)
        // A missing "mode" extra defaults to 0, which is View.
        mMode = modeFromValue(intent.getIntExtra("mode", 0))

        setSupportActionBar(binding.toolbarView.toolbar)
        supportActionBar?.run {
            setTitle(R.string.activity_title_user_instrument)
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }
        binding.editMakeInputLayout.markRequired()
        binding.textCategory.text = mUserInstrument.instrument.category.name
        binding.textInstrument.text = mUserInstrument.instrument.name
        binding.imageCategory.setImageResource(ImageUtils.mediumIconResourceForInstrumentCategory(mUserInstrument.instrument.category))

        // The fields are filled before the text watchers are attached, so this initial setText
        // does not mark pending changes.
        val make = mUserInstrument.make
        if (!Utility.isEmpty(make)) {
            binding.editMake.setText(make)
        }

        val model = mUserInstrument.model
        if (!Utility.isEmpty(model)) {
            binding.editModel.setText(model)
        }

        val color = mUserInstrument.color
        if (!Utility.isEmpty(color)) {
            binding.editColor.setText(color)
        }

        val serialNumber = mUserInstrument.serialNumber
        if (!Utility.isEmpty(serialNumber)) {
            binding.editSerial.setText(serialNumber)
        }

        setupYearSpinner()
        setupCountrySpinner()

        // Each of the four watchers marks pending changes and invalidates the menu so
        // onPrepareOptionsMenu re-evaluates save. Any keystroke counts as a change, even one that
        // restores the original text.
        binding.editMake.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mHasPendingChanges = true
                invalidateOptionsMenu()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })

        binding.editModel.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mHasPendingChanges = true
                invalidateOptionsMenu()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })

        binding.editColor.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mHasPendingChanges = true
                invalidateOptionsMenu()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })

        binding.editSerial.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mHasPendingChanges = true
                invalidateOptionsMenu()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })

        /*
         * If we are in "view" mode, disable all the views, otherwise set up the toolbar's home button as an "X".
         */
        if (mMode == Mode.View) {
            // In View mode every input is disabled and unfocusable, so none of the change
            // listeners can fire.
            ThemeController.applyPaletteToActivity(this)

            binding.spinnerCountryBuilt.isClickable = false
            binding.spinnerYearBuilt.isClickable = false
            binding.spinnerCountryBuilt.isEnabled = false
            binding.spinnerYearBuilt.isEnabled = false

            binding.editColor.isEnabled = false
            binding.editSerial.isEnabled = false
            binding.editMake.isEnabled = false
            binding.editModel.isEnabled = false
            binding.editColor.isFocusable = false
            binding.editSerial.isFocusable = false
            binding.editMake.isFocusable = false
            binding.editModel.isFocusable = false

            binding.spinnerCountryBuiltInputLayout.isEnabled = false
            binding.spinnerYearBuiltInputLayout.isEnabled = false
        } else {
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        }
        // Forces the menu to be rebuilt for the mode that was just resolved.
        invalidateOptionsMenu()
    }

    override fun onResume() {
        super.onResume()
        refreshPhotos()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return when (mMode) {
            // View mode returns true with nothing inflated, so the toolbar shows no action items.
            Mode.View -> return true
            Mode.Edit -> {
                val inflater = menuInflater
                inflater.inflate(R.menu.menu_trash_save, menu)
                super.onCreateOptionsMenu(menu)
            }
            else -> {
                val inflater = menuInflater
                inflater.inflate(R.menu.menu_save, menu)
                super.onCreateOptionsMenu(menu)
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        when (mMode) {
            Mode.Edit -> {
                val saveItem = menu.findItem(R.id.menu_item_save)
                // Save is enabled only when something changed and make is non-empty, which matches
                // the required marker put on the make layout.
                saveItem.isEnabled = mHasPendingChanges && hasMake()
            }
            Mode.Add -> {
                val saveItem = menu.findItem(R.id.menu_item_save)
                saveItem.isEnabled = mHasPendingChanges && hasMake()
            }
            else -> {}
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home button, shown as a close icon outside View mode, finishes without saving.
            android.R.id.home -> {
                showOfflineSnackbar()
                true
            }
            R.id.menu_item_trash -> {
                showRemoveDialog()
                true
            }
            R.id.menu_item_save -> {
                if (mMode == Mode.Add) {
                    saveNewInstrument()
                } else {
                    saveExistingInstrument()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Back also discards unsaved edits without asking.
     */
    override fun onBackPressed() {
        showOfflineSnackbar()
    }

    /**
     * Ends the activity and plays popTransition, the counterpart of pushTransition in onCreate. It
     * is reached from back, from home, and after a successful save or remove.
     */
    fun showOfflineSnackbar() {
        finish()
        popTransition()
    }

    private fun setupYearSpinner() {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)

        // Slot 0 holds "unknown", and slots 1–200 hold years from the current one downward. For a
        // current year Y, slot 1 is Y and slot 200 is Y-199, which is where the loop breaks.
        val earliestYear = currentYear - 199
        val yearRange = Array<String>(201) { "" }
        yearRange[0] = this.resources.getString(R.string.unknown)

        if (currentYear >= earliestYear) {
            var year = currentYear
            for (i in 1 until 201) { // iterate backwards
                yearRange[i] = year.toString()
                if (year == earliestYear) {
                    break
                }
                year -= 1
            }
        }
        val adapter = ArrayAdapter(this, R.layout.dropdown_list_item, yearRange)
        binding.spinnerYearBuilt.setAdapter(adapter)
        // Passing false to setText shows the stored year without triggering dropdown filtering.
        mUserInstrument.yearBuilt?.let {
            binding.spinnerYearBuilt.setText("$it", false)
        }
        binding.spinnerYearBuilt.setOnItemClickListener { _, _, position, _ ->
            if (position > 0) {
                // This inverts the fill order: position p means year currentYear+1-p. Position 1
                // gives currentYear and position 3 gives currentYear-2, while position 0
                // ("unknown") clears the year.
                mUserInstrument.yearBuilt = currentYear.plus(1).minus(position)
            } else {
                mUserInstrument.yearBuilt = null
            }
            mHasPendingChanges = true
            invalidateOptionsMenu()
        }
    }

    private fun setupCountrySpinner() {
        // The sort must happen before countryList is built, because the click listener indexes
        // mSortedCountries with position-1.
        mSortedCountries.sortWith(Country.ComparatorByName())

        // Prepending "unknown" shifts every country down one slot, so position 0 means no country.
        val countryList = listOf(this.resources.getString(R.string.unknown)) + mSortedCountries.map { it.name }
        val adapter = ArrayAdapter(this, R.layout.dropdown_list_item, countryList)
        binding.spinnerCountryBuilt.setAdapter(adapter)
        // Shows the name of the country whose code matches the stored code. If no code matches,
        // the field stays empty.
        mSortedCountries.firstOrNull { it.code == mUserInstrument.countryCodeBuilt }?.let {
            binding.spinnerCountryBuilt.setText(it.name, false)
        }
        mUserInstrument.countryCodeBuilt?.let { code ->
            mSortedCountries.firstOrNull { it.code == code }?.let {
                binding.spinnerCountryBuilt.setText(it.name, false)
            }
        }
        binding.spinnerCountryBuilt.setOnItemClickListener { _, _, position, _ ->
            if (position > 0) {
                // Position 1 maps to the first sorted country, since slot 0 is "unknown".
                mUserInstrument.countryCodeBuilt = mSortedCountries[position - 1].code
            } else {
                mUserInstrument.countryCodeBuilt = null
            }
            mHasPendingChanges = true
            invalidateOptionsMenu()
        }
    }

    /**
     * All four fields are copied through string templates, so an empty field becomes an empty
     * string rather than null.
     */
    private fun saveNewInstrument() {
        mUserInstrument.make = "${binding.editMake.text}"
        mUserInstrument.model = "${binding.editModel.text}"
        mUserInstrument.color = "${binding.editColor.text}"
        mUserInstrument.serialNumber = "${binding.editSerial.text}"
        mProgressHUD = ProgressHUD.show(this, getString(R.string.activity_user_instrument_adding), false, null)
        // launchWhenResumed suspends the block whenever the activity is not resumed. As a result,
        // the repository call and the HUD handling only proceed while the activity is in the
        // foreground.
        lifecycleScope.launchWhenResumed {
            val success = userRepository.addInstrument(mUserInstrument)
            withContext(Dispatchers.Main) {
                if (success) {
                    // On success the HUD shows done, then the runnable sets result code 3 and
                    // finishes. On failure the HUD shows failed and the activity stays open with
                    // the edits intact.
                    mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done), Runnable {
                        this@UserInstrumentActivity.setResult(3)
                        showOfflineSnackbar()
                    })
                } else {
                    mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                }
            }
        }
    }

    private fun saveExistingInstrument() {
        // With nothing changed, the activity closes without contacting the repository.
        if (!mHasPendingChanges) {
            showOfflineSnackbar()
            return
        }
        mUserInstrument.make = "${binding.editMake.text}"
        mUserInstrument.model = "${binding.editModel.text}"
        mUserInstrument.color = "${binding.editColor.text}"
        mUserInstrument.serialNumber = "${binding.editSerial.text}"
        mProgressHUD = ProgressHUD.show(this, getString(R.string.activity_user_instrument_updating), false, null)
        lifecycleScope.launchWhenResumed {
            val success = userRepository.updateInstrument(mUserInstrument)
            withContext(Dispatchers.Main) {
                if (success) {
                    mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done), Runnable {
                        // Result code 2 marks a successful update, where an add uses 3 and a
                        // remove uses 1.
                        this@UserInstrumentActivity.setResult(2)
                        showOfflineSnackbar()
                    })
                } else {
                    mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                }
            }
        }
    }

    private fun showRemoveDialog() {
        AlertDialog.Builder(this).apply {
            setMessage(getString(R.string.activity_user_instrument_remove_dialog_message))
            setTitle(getString(R.string.activity_user_instrument_remove_dialog_title))
            // Only the positive button leads to removal, and cancel just dismisses the dialog.
            setPositiveButton(getString(R.string.dialog_option_yes), { _, _ ->
                removeConfirmed()
            }).setNegativeButton(getString(R.string.dialog_option_cancel), { _, _ ->
                // user canceled -- don't do anything.
            })
            create().show()
        }
    }

    /**
     * The form fields are not copied into mUserInstrument here, so removal uses the instrument as
     * last stored, ignoring unsaved edits.
     */
    private fun removeConfirmed() {
        mProgressHUD = ProgressHUD.show(this, getString(R.string.activity_user_instrument_removing), false, null)
        lifecycleScope.launchWhenResumed {
            val success = userRepository.removeInstrument(mUserInstrument)
            withContext(Dispatchers.Main) {
                if (success) {
                    mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done), Runnable {
                        // Result code 1 marks a successful removal, after which the activity
                        // finishes like the save paths do.
                        this@UserInstrumentActivity.setResult(1)
                        showOfflineSnackbar()
                    })
                } else {
                    mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                }
            }
        }
    }

    private fun refreshPhotos() {
        // The plural resource picks its wording by photoCount and inserts that same number.
        binding.textPhotos.text = binding.root.resources.getQuantityString(R.plurals.count_photos, mUserInstrument.photoCount,
                mUserInstrument.photoCount)

        // With zero photos the whole photo view is hidden. Otherwise the thumbnail loads without a
        // fade, and nothing loads if photo is null.
        if (mUserInstrument.photoCount == 0) {
            binding.viewPhotos.visibility = View.GONE
        } else {
            mUserInstrument.photo?.run {
                Picasso.get().load(thumbnailImageURL()).noFade().into(binding.imagePhotos)
            }
        }
        // The listener is reassigned on every resume. Opening the thumbnails requires
        // userRepository.user to be non-null, because the !! throws otherwise.
        binding.cardViewPhotos.setOnClickListener {
            val intent = UserPhotoThumbnailActivity.intentWithOptions(this, UserPhotoThumbnailProvider.providerForUserInstrument(this, userRepository.user!!.identifier, mUserInstrument.identifier), false, false, false)
            startActivity(intent)
        }
    }

    /**
     * This reads the live make field, not mUserInstrument.make, since the model is only updated
     * when saving. That lets onPrepareOptionsMenu react while the user types.
     */
    private fun hasMake(): Boolean {
        return !Utility.isEmpty("${binding.editMake.text}")
    }
}
