/*
 * Lets the signed-in user edit their profile through a working copy, mProfile, taken from the
 * stored profile in onCreate. Text watchers, the gender list and the date, location and summary
 * pickers write into that copy, and updateViews pushes it back into the widgets. Each edit calls
 * invalidateOptionsMenu, so onPrepareOptionsMenu enables Save only while hasProfileChanged and
 * isFormValid both hold. Photo changes and account unlinking go to UserRepository at once instead
 * of waiting for Save. Long operations show a ProgressHUD kept in mProgressHUD and run in
 * lifecycleScope coroutines that start only while the activity is resumed.
 */
package com.melvirex.bandfriend.ui.activities

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager.FEATURE_CAMERA
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextWatcher
import android.util.Pair
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import androidx.lifecycle.lifecycleScope
import com.github.dhaval2404.imagepicker.ImagePicker
import com.github.dhaval2404.imagepicker.constant.ImageProvider
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.controller.DefaultFacebookControllerListener
import com.melvirex.bandfriend.controller.FacebookController
import com.melvirex.bandfriend.controller.GenderController
import com.melvirex.bandfriend.controller.GoogleController
import com.melvirex.bandfriend.controller.TwitterController
import com.melvirex.bandfriend.databinding.ActivityUserInfoBinding
import com.melvirex.bandfriend.extensions.markRequired
import com.melvirex.bandfriend.locationPicker.LocationPickerActivity
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Gender
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.model.UserCredentials
import com.melvirex.bandfriend.onboarding.OnboardingActivity
import com.melvirex.bandfriend.network.PhotoService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.ui.util.ChangeEMailDialogFragment
import com.melvirex.bandfriend.ui.util.ChangePasswordDialogFragment
import com.melvirex.bandfriend.ui.util.DatePickerFragment
import com.melvirex.bandfriend.ui.util.ProgressHUD
import com.melvirex.bandfriend.util.DateUtils
import com.melvirex.bandfriend.util.Utility
import dagger.hilt.android.AndroidEntryPoint
import java.util.GregorianCalendar
import javax.inject.Inject
import org.json.JSONObject

/**
 * Acts as the listener for the birthday picker (onDateSet) and for the change-email and
 * change-password dialogs, so those fragments report back to this activity.
 */
@AndroidEntryPoint
class UserInfoActivity : Hilt_UserInfoActivity(), DatePickerDialog.OnDateSetListener,
    ChangeEMailDialogFragment.ResultListener, ChangePasswordDialogFragment.ResultListener {

    /**
     * accountType() tells whether a provider is the one used to log in; the unlink methods check
     * it to decide whether to ask for confirmation first.
     */
    @Inject
    lateinit var userCredentials: UserCredentials
    @Inject
    lateinit var userRepository: UserRepository
    @Inject
    lateinit var genderController: GenderController
    @Inject
    lateinit var facebookController: FacebookController
    @Inject
    lateinit var twitterController: TwitterController
    @Inject
    lateinit var googleController: GoogleController

    /**
     * The profile being edited. hasProfileChanged compares it with the profile held by
     * userRepository, which stays untouched until a save succeeds.
     */
    internal lateinit var mProfile: Profile
    /**
     * The HUD currently on screen. Each operation replaces the reference when it starts, and
     * completion code dismisses whichever HUD it holds at that moment.
     */
    internal var mProgressHUD: ProgressHUD? = null
    /**
     * Kept only as a string across recreation, through onSaveInstanceState and
     * onRestoreInstanceState.
     */
    private var imageUri: Uri? = null

    private lateinit var binding: ActivityUserInfoBinding

    /**
     * The order matters here. Views exist only after the binding is inflated, mProfile must be set
     * before updateViews reads it, and most text watchers are added after the first updateViews.
     * That way the initial setText calls do not run their validation or call
     * invalidateOptionsMenu.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityUserInfoBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        pushTransition()

        setSupportActionBar(binding.toolbarView.toolbar)
        supportActionBar?.apply {
            setTitle(R.string.activity_title_user_info)
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        }
        // The cast throws if the repository holds no User, so this screen requires a logged-in
        // user.
        val currentUser = userRepository.user as User
        // Edits go to a separate copy so that hasProfileChanged has an unedited profile to compare
        // against.
        mProfile = currentUser.profile.copy()
        // Phone number
        binding.editPhone.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        // Populate fields
        updateViews()

        // Only first and last name are marked required. The nickname is optional, as
        // isNickNameValid shows.
        binding.editFirstNameInputLayout.markRequired()
        binding.editLastNameInputLayout.markRequired()

        // The current birth date is passed as epoch millis under "date" only when one exists. The
        // chosen date comes back through onDateSet.
        binding.editBirthday.setOnClickListener {
            val currentBirthDate = mProfile.birthDate
            val newFragment = DatePickerFragment()

            val args = Bundle()
            if (currentBirthDate != null) {
                args.putLong("date", currentBirthDate.time)
            }

            newFragment.arguments = args
            newFragment.show(supportFragmentManager, "datePicker")
            // Any view's window token identifies the same window, so editPhone's token is enough
            // to hide the keyboard here.
            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(binding.editPhone.windowToken, 0)
        }
        // The picked location comes back in onActivityResult under REQUEST_CODE_LOCATION.
        binding.editLocation.setOnClickListener {
            openLocationPicker()
            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(binding.editPhone.windowToken, 0)
        }
        // Focus is cleared because the text is edited in a separate screen. The result comes back
        // under REQUEST_CODE_SUMMARY.
        binding.editSummary.setOnClickListener {
            openSummaryEditor()
            binding.editSummary.clearFocus()
            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(binding.editPhone.windowToken, 0)
        }
        // An error shows only when the field is non-empty but too short. For example, "A" shows
        // the warning, while "" and "Al" clear it. An empty field still makes isFormValid false,
        // so Save stays disabled without an error message.
        binding.editFirstName.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(editable: Editable) {
                if (!Utility.isEmpty(binding.editFirstName.text.toString())
                    && !isFirstNameValid) {
                    binding.editFirstNameInputLayout.error = getString(R.string.first_name_warning)
                } else {
                    binding.editFirstNameInputLayout.error = null
                    binding.editFirstNameInputLayout.isErrorEnabled = false
                }
                // Every keystroke is copied into mProfile so that hasProfileChanged and the Save
                // item's state stay current.
                mProfile.firstName = binding.editFirstName.text.toString()
                invalidateOptionsMenu()
            }
        })
        binding.editLastName.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(editable: Editable) {
                if (!Utility.isEmpty(binding.editLastName.text.toString())
                    && !isLastNameValid) {
                    binding.editLastNameInputLayout.error = getString(R.string.last_name_warning)
                } else {
                    binding.editLastNameInputLayout.error = null
                    binding.editLastNameInputLayout.isErrorEnabled = false
                }
                mProfile.lastName = binding.editLastName.text.toString()
                invalidateOptionsMenu()
            }
        })
        // The nickname is optional, so an empty value never shows an error and counts as valid.
        binding.editNickName.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(editable: Editable) {
                if (!Utility.isEmpty(binding.editNickName.text.toString())
                    && !isNickNameValid) {
                    binding.editNickNameInputLayout.error = getString(R.string.nick_name_warning)
                } else {
                    binding.editNickNameInputLayout.error = null
                    binding.editNickNameInputLayout.isErrorEnabled = false
                }
                mProfile.nickName = binding.editNickName.text.toString()
                invalidateOptionsMenu()
            }
        })
        // This is added after the formatting watcher, so the text stored in mProfile is the
        // formatted phone number.
        binding.editPhone.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(editable: Editable) {
                mProfile.phoneNumber = binding.editPhone.text.toString()
                invalidateOptionsMenu()
            }
        })
        // The photo button opens the photo options dialog built in showOfflineSnackbar.
        binding.buttonFabPhoto.setOnClickListener { showOfflineSnackbar() }
        binding.viewUserInfoBottom.viewEmail.setOnClickListener { showChangeEmailDialog() }
        binding.viewUserInfoBottom.viewPassword.setOnClickListener { showChangePasswordDialog() }
        binding.viewUserInfoBottom.viewFacebook.setOnClickListener { toggleFacebookLink() }
        binding.viewUserInfoBottom.viewTwitter.setOnClickListener { toggleTwitterLink() }
        binding.viewUserInfoBottom.viewGoogle.setOnClickListener { toggleGoogleLink() }
        setupGenderSpinner()
    }

    /**
     * Intents delivered to this existing instance are passed on to twitterController.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        twitterController.onNewIntent(intent)
    }

    /**
     * Back closes the screen the same way as the close button. Unsaved edits in mProfile are
     * dropped.
     */
    override fun onBackPressed() = closeActivity()

    /**
     * The key is written only when a URI exists, and onRestoreInstanceState reads it back only if
     * present.
     */
    public override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        imageUri?.let { savedInstanceState.putString("imageUri", it.toString()) }
    }

    public override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        val imagePath = savedInstanceState.getString("imageUri")
        if (imagePath != null) {
            imageUri = Uri.parse(imagePath)
        }
    }

    /**
     * The save item is always inflated. Whether it is enabled is decided in onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean =
        menuInflater.inflate(R.menu.menu_save, menu).let { true }

    /**
     * Home closes without saving. Save validates the form, then starts the save task.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            closeActivity()
            true
        }
        R.id.menu_item_save -> {
            saveProfile()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Every result is offered to the Facebook and Google controllers before this activity's own
     * request codes are checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        facebookController.onActivityResult(requestCode, resultCode, data)
        googleController.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // The preview is set from the returned URI, then the file at the picker's path is
            // decoded and uploaded. The `as String` cast throws if no path is returned.
            REQUEST_CODE_CAMERA, REQUEST_CODE_GALLERY -> {
                if (resultCode == Activity.RESULT_OK) {
                    val pickedImageUri = data?.data
                    binding.imageProfile.setImageURI(pickedImageUri)
                    val path = ImagePicker.getFilePath(data) as String
                    val bitmap = BitmapFactory.decodeFile(path)
                    updateProfilePhoto(bitmap)
                }
            }
            // The location picker signals success with RESULT_CODE_LOCATION_PICKED (101), not
            // RESULT_OK. After setAddress, mProfile.location is expected to be non-null, because
            // the next line asserts it with !!.
            REQUEST_CODE_LOCATION -> {
                if (resultCode == RESULT_CODE_LOCATION_PICKED) {
                    val extras = data!!.extras
                    if (extras != null) {
                        val locationSerialized = extras.getString("location")
                        val location = ActivityObjectSerializer.deserializeLocation(locationSerialized)
                        mProfile.setAddress(location)
                        binding.editLocation.setText(mProfile.location!!.displayLongPrivate())
                        invalidateOptionsMenu()
                    }
                    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputManager.hideSoftInputFromWindow(binding.editBirthday.windowToken, 0)
                }
            }
            // updateViews refreshes the summary field. The keyboard is hidden even when the editor
            // was cancelled.
            REQUEST_CODE_SUMMARY -> {
                if (resultCode == Activity.RESULT_OK) {
                    val extras = data!!.extras
                    if (extras != null) {
                        val summary = extras.getString("text")
                        mProfile.summary = summary
                        updateViews()
                        invalidateOptionsMenu()
                    }
                }
                val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(binding.editSummary.windowToken, 0)
            }
        }
    }

    /**
     * Builds the photo options dialog. Camera is offered only if the device has one, and the
     * Facebook and Twitter imports only when those sessions are logged in. Load and clear are
     * always present. Each Pair carries its PHOTO_OPTION id, so a tapped position maps to its
     * action even when entries are left out. For example, with no camera and only Facebook logged
     * in, the list is [LOAD, FACEBOOK, CLEAR], and position 1 runs importPhotoFromFacebook.
     */
    private fun showOfflineSnackbar() {
        val pickerOptions = ArrayList<Pair<Int, String>>()
        val takePhotoOption = Pair(PHOTO_OPTION_TAKE, getString(R.string.activity_user_info_pick_photo_dialog_option_take))
        val loadPhotoOption = Pair(PHOTO_OPTION_LOAD, getString(R.string.activity_user_info_pick_photo_dialog_option_pick))
        val importFacebookOption = Pair(PHOTO_OPTION_IMPORT_FACEBOOK, getString(R.string.activity_user_info_pick_photo_dialog_option_facebook))
        val importTwitterOption = Pair(PHOTO_OPTION_IMPORT_TWITTER, getString(R.string.activity_user_info_pick_photo_dialog_option_twitter))
        val clearPhotoOption = Pair(PHOTO_OPTION_CLEAR, getString(R.string.activity_user_info_pick_photo_dialog_option_clear))

        if (packageManager.hasSystemFeature(FEATURE_CAMERA)) {
            pickerOptions.add(takePhotoOption)
        }
        pickerOptions.add(loadPhotoOption)
        if (facebookController.isLoggedIn) {
            pickerOptions.add(importFacebookOption)
        }
        if (twitterController.isLoggedIn()) {
            pickerOptions.add(importTwitterOption)
        }
        pickerOptions.add(clearPhotoOption)
        // 選択肢をCharSequenceに変換
        val cs = arrayOfNulls<CharSequence>(pickerOptions.size)
        var index = 0
        for (obj in pickerOptions) {
            cs[index] = obj.second
            index++
        }

        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.activity_user_info_pick_photo_dialog_title))
        builder.setItems(cs, DialogInterface.OnClickListener { dialog, which ->
            val requestCode = pickerOptions[which].first
            when (requestCode) {
                PHOTO_OPTION_CLEAR -> clearProfilePhoto()
                PHOTO_OPTION_LOAD -> {
                    launchGalleryPicker()
                }
                PHOTO_OPTION_TAKE -> {
                    launchCameraPicker()
                }
                PHOTO_OPTION_IMPORT_FACEBOOK -> importPhotoFromFacebook()
                PHOTO_OPTION_IMPORT_TWITTER -> importPhotoFromTwitter()
            }
        })
        builder.show()
    }

    /**
     * The current location is passed so the picker can start from it.
     */
    private fun openLocationPicker() {
        val intent = LocationPickerActivity.Intent(this, mProfile.location)
        startActivityForResult(intent, REQUEST_CODE_LOCATION)
    }

    private fun openSummaryEditor() {
        val hint = getString(R.string.activity_enter_text_title_about_myself)
        // The hint and the current summary are passed in. The edited text comes back under the
        // "text" extra.
        val intent = EnterTextActivity.create(this, hint, mProfile.summary)
        startActivityForResult(intent, REQUEST_CODE_SUMMARY)
    }

    /**
     * The dialog gets the current email. A successful change returns through
     * onChangeEMailDialogSuccess.
     */
    private fun showChangeEmailDialog() {
        val newFragment = ChangeEMailDialogFragment()
        val args = Bundle()
        args.putString("email", mProfile.email)
        newFragment.arguments = args
        newFragment.show(supportFragmentManager, "dialog-email")
    }

    private fun showChangePasswordDialog() {
        val newFragment = ChangePasswordDialogFragment()
        newFragment.show(supportFragmentManager, "dialog-password")
    }

    /**
     * An empty facebookID means the account is not linked, so tapping links it; otherwise tapping
     * unlinks it. The Twitter and Google toggles follow the same rule.
     */
    private fun toggleFacebookLink() {
        if (Utility.isEmpty(mProfile.facebookID)) {
            linkFacebookAccount()
        } else {
            unlinkFacebookAccount()
        }
    }

    private fun toggleTwitterLink() {
        if (Utility.isEmpty(mProfile.twitterID)) {
            linkTwitterAccount()
        } else {
            unlinkTwitterAccount()
        }
    }

    private fun toggleGoogleLink() {
        if (Utility.isEmpty(mProfile.googleID)) {
            linkGoogleAccount()
        } else {
            unlinkGoogleAccount()
        }
    }

    /**
     * If Facebook is the login account, unlinking first asks for confirmation in a dialog that
     * can't be dismissed by tapping outside. Otherwise it starts at once with a HUD.
     */
    private fun unlinkFacebookAccount() {
        if (userCredentials.accountType() == UserCredentials.LoginAccountType.Facebook) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.activity_user_info_unlink_facebook_warning_dialog_title))
                .setMessage(getString(R.string.activity_user_info_unlink_facebook_warning_dialog_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.dialog_option_yes), UnlinkFacebookConfirmListener(this))
                .setNegativeButton(getString(R.string.dialog_option_cancel), UnlinkFacebookCancelListener)
                .create()
                .show()
        } else {
            mProgressHUD = ProgressHUD.show(this, getString(R.string.progress_unlink_facebook), false, null)
            lifecycleScope.launchWhenResumed { awaitFacebookUnlink() }
        }
    }

    /**
     * The HUD goes up before the profile request, and FacebookAccountLinkListener receives the
     * outcome.
     */
    private fun linkFacebookAccount() {
        mProgressHUD = ProgressHUD.show(this, getString(R.string.progress_accessing_facebook), false, null)
        facebookController.getProfile(this, FacebookAccountLinkListener(this))
    }

    /**
     * If Twitter is the login account, unlinking waits for confirmation through
     * UnlinkTwitterListener. That listener also logs the user out after a successful unlink.
     */
    private fun unlinkTwitterAccount() {
        if (userCredentials.accountType() == UserCredentials.LoginAccountType.Twitter) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.activity_user_info_unlink_twitter_warning_dialog_title))
                .setMessage(getString(R.string.activity_user_info_unlink_facebook_warning_dialog_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.dialog_option_yes), UnlinkTwitterListener())
                .setNegativeButton(getString(R.string.dialog_option_cancel), UnlinkTwitterCancelListener)
                .create()
                .show()
        } else {
            mProgressHUD = ProgressHUD.show(this, getString(R.string.progress_unlink_twitter), false, null)
            lifecycleScope.launchWhenResumed { awaitTwitterUnlink() }
        }
    }

    /**
     * Same pattern as Twitter. UnlinkGoogleListener logs out a user whose login account is Google.
     */
    private fun unlinkGoogleAccount() {
        if (userCredentials.accountType() == UserCredentials.LoginAccountType.Google) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.activity_user_info_unlink_twitter_warning_dialog_title))
                .setMessage(getString(R.string.activity_user_info_unlink_google_warning_dialog_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.dialog_option_yes), UnlinkGoogleListener())
                .setNegativeButton(getString(R.string.dialog_option_cancel), UnlinkGoogleCancelListener)
                .create()
                .show()
        } else {
            mProgressHUD = ProgressHUD.show(this, getString(R.string.progress_unlink_google), false, null)
            lifecycleScope.launchWhenResumed { awaitGoogleUnlink() }
        }
    }

    /**
     * The link task gets this activity and runs only while it is resumed, after the HUD is shown.
     */
    private fun linkTwitterAccount() {
        mProgressHUD = ProgressHUD.show(this, getString(R.string.progress_accessing_twitter), false, null)
        lifecycleScope.launchWhenResumed { TwitterLinkTask(this@UserInfoActivity)() }
    }

    private fun linkGoogleAccount() {
        mProgressHUD = ProgressHUD.show(this, getString(R.string.progress_accessing_google), false, null)
        lifecycleScope.launchWhenResumed { GoogleLinkTask(this@UserInfoActivity)() }
    }

    /**
     * Save is enabled only when something differs from the stored profile and every name field is
     * valid. For example, changing the first name to "A" counts as a change but fails validation,
     * so Save stays disabled.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val menuItemSave = menu.findItem(R.id.menu_item_save)
        menuItemSave.isEnabled = hasProfileChanged() && isFormValid
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Finishes first, then applies the closing transition. Edits that were not saved are lost.
     */
    internal fun closeActivity() {
        finish()
        popTransition()
    }

    /**
     * The names are read from the fields again before validating, so mProfile matches the visible
     * text. An invalid form shows a dialog and saves nothing.
     */
    private fun saveProfile() {
        mProfile.firstName = binding.editFirstName.text.toString()
        mProfile.lastName = binding.editLastName.text.toString()
        mProfile.nickName = binding.editNickName.text.toString()
        if (validateForm()) {
            mProgressHUD = ProgressHUD.show(this, getString(R.string.activity_user_info_saving_profile), false, null)
            lifecycleScope.launchWhenResumed { SaveProfileTask(this@UserInfoActivity)() }
        }
    }

    /**
     * Returns false when no user is logged in. Otherwise it compares mProfile with the stored
     * profile field by field and returns true on the first difference.
     */
    private fun hasProfileChanged(): Boolean {
        if (!userRepository.isLoggedIn()) {
            return false
        }
        val currentUser = userRepository.user as User
        val profile = currentUser.profile
        if (mProfile.firstName != profile.firstName) {
            return true
        }
        if (mProfile.lastName != profile.lastName) {
            return true
        }
        // Nickname, phone and summary are compared only when the working copy's value is non-null,
        // so a null in mProfile never counts as a change.
        if (mProfile.nickName != null) {
            if (mProfile.nickName != profile.nickName) {
                return true
            }
        }
        if (mProfile.phoneNumber != null) {
            if (mProfile.phoneNumber != profile.phoneNumber) {
                return true
            }
        }
        // For birth date, a null on either side alone counts as a change. For example, if stored
        // is set and the working copy is null, the result is true.
        if (mProfile.birthDate == null && profile.birthDate != null) {
            return true
        }
        if (mProfile.birthDate != null && profile.birthDate == null) {
            return true
        }
        if (mProfile.birthDate != null) {
            if (mProfile.birthDate != profile.birthDate) { return true }
        }
        if (mProfile.gender != profile.gender) {
            return true
        }
        // `!== null` behaves the same as `!= null` for a null check.
        if (mProfile.summary !== null) {
            if (mProfile.summary != profile.summary) {
                return true
            }
        }
        // Location is the last test, so the result depends only on whether the two locations are
        // equal.
        return mProfile.location != profile.location
    }

    /**
     * Fills the gender dropdown from genderController and shows the current gender's name.
     */
    private fun setupGenderSpinner() {
        val items = genderController.allGenders()
        val genders = arrayOfNulls<String>(items.size)
        var index = 0
        // Only each gender's second component, used as its display name, goes into the list.
        for ((_, genderName) in items) {
            genders[index] = genderName
            index++
        }
        val adapter =
            ArrayAdapter(this, R.layout.dropdown_list_item, genders)
        binding.spinnerGender.setAdapter(adapter)
        binding.spinnerGender.setText(mProfile.gender.name, false)
        binding.spinnerGender.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                adapterView: AdapterView<*>?,
                view: View?,
                index: Int,
                l: Long
            ) {
                // Position 0 always maps to Gender.notSpecified, whatever items[0] holds. Other
                // positions take items[index]; for example, tapping position 2 stores items[2].
                if (index > 0) {
                    mProfile.gender = items[index]
                } else {
                    mProfile.gender = Gender.notSpecified
                }
                invalidateOptionsMenu()
            }
        }
    }

    /**
     * Writes mProfile into the widgets. Empty values don't overwrite a field, so a cleared model
     * value leaves the old text in place. When called after onCreate, the setText calls fire the
     * text watchers, which write the same text back into mProfile and refresh the menu.
     */
    internal fun updateViews() {
        val firstName = mProfile.firstName
        val lastName = mProfile.lastName
        val nickName = mProfile.nickName
        val phoneNumber = mProfile.phoneNumber
        val summary = mProfile.summary
        val birthDate = mProfile.birthDate
        if (!Utility.isEmpty(firstName)) {
            binding.editFirstName.setText(firstName)
        }
        if (!Utility.isEmpty(lastName)) {
            binding.editLastName.setText(lastName)
        }
        if (!Utility.isEmpty(nickName)) {
            binding.editNickName.setText(nickName)
        }
        if (!Utility.isEmpty(phoneNumber)) {
            binding.editPhone.setText(phoneNumber)
        }
        if (summary !== null) {
            binding.editSummary.setText(summary)
        }
        if (birthDate != null) {
            val adapter = ArrayAdapter(
                this, android.R.layout.simple_spinner_item,
                arrayOf(DateUtils.toPrettyDateString(birthDate))
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.editBirthday.setText(DateUtils.toPrettyDateString(birthDate))
        } else {
            val adapter = ArrayAdapter(
                this, android.R.layout.simple_spinner_item,
                arrayOf(resources.getString(R.string.enter_birthdate))
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

        // Update email text view
        binding.viewUserInfoBottom.textEmail.text = mProfile.email
        // Update Facebook link
        if (Utility.isEmpty(mProfile.facebookID)) {
            // With no link, the row offers to link and the details line is hidden.
            binding.viewUserInfoBottom.textFacebook.text = getString(R.string.activity_user_info_link_facebook)
            binding.viewUserInfoBottom.textFacebookDetails.text = null
            binding.viewUserInfoBottom.textFacebookDetails.visibility = View.GONE
        } else {
            binding.viewUserInfoBottom.textFacebook.text = getString(R.string.activity_user_info_unlink_facebook)
            binding.viewUserInfoBottom.textFacebookDetails.text = null
            binding.viewUserInfoBottom.textFacebookDetails.visibility = View.GONE
            // ユーザの名前を表示する
            facebookController.getProfile(this, object : DefaultFacebookControllerListener() {
                override fun onGetProfileSuccess(profileData: JSONObject) {
                    if (profileData.has("name")) {
                        binding.viewUserInfoBottom.textFacebookDetails.text = profileData.optString("name")
                        binding.viewUserInfoBottom.textFacebookDetails.visibility = View.VISIBLE
                    }
                }
            })
        }
        // Update Twitter link
        if (Utility.isEmpty(mProfile.twitterID)) {
            binding.viewUserInfoBottom.textTwitter.text =
                getString(R.string.activity_user_info_link_twitter)
            binding.viewUserInfoBottom.textTwitterDetails.visibility = View.GONE
            binding.viewUserInfoBottom.textTwitterDetails.text = null
        } else {
            binding.viewUserInfoBottom.textTwitter.text =
                getString(R.string.activity_user_info_unlink_twitter)
            binding.viewUserInfoBottom.textTwitterDetails.visibility = View.GONE
            binding.viewUserInfoBottom.textTwitterDetails.text = null
            // The Twitter name is shown only while twitterController has a session. Otherwise the
            // details line stays hidden.
            if (twitterController.isLoggedIn()) {
                binding.viewUserInfoBottom.textTwitterDetails.text =
                    twitterController.firstName + " " + twitterController.lastName
                binding.viewUserInfoBottom.textTwitterDetails.visibility = View.VISIBLE
            }
        }
        // Update Google link
        if (Utility.isEmpty(mProfile.googleID)) {
            binding.viewUserInfoBottom.textGoogle.text =
                getString(R.string.activity_user_info_link_google)
            binding.viewUserInfoBottom.textGoogleDetails.visibility = View.GONE
            binding.viewUserInfoBottom.textGoogleDetails.text = null
        } else {
            binding.viewUserInfoBottom.textGoogle.text =
                getString(R.string.activity_user_info_unlink_google)
            binding.viewUserInfoBottom.textGoogleDetails.visibility = View.GONE
            binding.viewUserInfoBottom.textGoogleDetails.text = null
            // The details line shows the Google account's display name, which may be null.
            if (googleController.isLoggedIn) {
                val account = googleController.profile()
                binding.viewUserInfoBottom.textGoogleDetails.text = account?.displayName
                binding.viewUserInfoBottom.textGoogleDetails.visibility = View.VISIBLE
            }
        }
        // Labels
        binding.viewUserInfoBottom.textEmail.text =
            getString(R.string.activity_user_info_change_email)
        binding.viewUserInfoBottom.textPassword.text =
            getString(R.string.activity_user_info_change_password)
        // Metadata
        binding.viewUserInfoBottom.textEmailDetails.text = (userRepository.user as User).eMail
        binding.viewUserInfoBottom.textPasswordDetails.text = null
        // This requires a non-null location, and !! throws otherwise. The photo is refreshed on
        // every call.
        binding.editLocation.setText(mProfile.location!!.displayLongPrivate())
        loadProfilePhoto()
    }

    /**
     * ImagePicker crops the photo to a square, compresses it to about 1024 KB and caps it at
     * 1024x1024 pixels. The result comes back under REQUEST_CODE_CAMERA.
     */
    private fun launchCameraPicker() = ImagePicker.with(this)
        .provider(ImageProvider.CAMERA)
        .cropSquare()
        .compress(1024)
        .maxResultSize(1024, 1024)
        .start(REQUEST_CODE_CAMERA)

    /**
     * Same limits as the camera path, but the image comes from the gallery under
     * REQUEST_CODE_GALLERY.
     */
    private fun launchGalleryPicker() = ImagePicker.with(this)
        .provider(ImageProvider.GALLERY)
        .cropSquare()
        .compress(1024)
        .maxResultSize(1024, 1024)
        .start(REQUEST_CODE_GALLERY)

    private fun clearProfilePhoto() {
        updateProfilePhoto(null)
    }

    /**
     * Runs only when Facebook is logged in and a Facebook ID is stored. Otherwise choosing this
     * option does nothing.
     */
    private fun importPhotoFromFacebook() {
        if (facebookController.isLoggedIn) {
            val userID = mProfile.facebookID
            if (userID != null) {
                lifecycleScope.launchWhenResumed { importFacebookPhoto() }
            }
        }
    }

    /**
     * Runs only when a non-empty Twitter photo URL exists. A failed load is ignored and the
     * current photo stays.
     */
    private fun importPhotoFromTwitter() {
        if (twitterController.isLoggedIn()) {
            val photoUrlString = twitterController.photoURL
            if (photoUrlString != null) {
                if (!Utility.isEmpty(photoUrlString)) {
                    lifecycleScope.launchWhenResumed {
                        val photoService = PhotoService()
                        val result = photoService.load(photoUrlString)
                        when (result) {
                            is Result.Success -> {
                                // Skips the update when the activity is already finishing, so a
                                // closing screen does not start an upload.
                                if (!this@UserInfoActivity.isFinishing) {
                                    val bitmap = result.data
                                    updateProfilePhoto(bitmap)
                                }
                            }
                            is Result.Failure -> {}
                        }
                    }
                }
            }
        }
    }

    /**
     * A null bitmap shows the placeholder and clears the stored photo without a HUD. A bitmap is
     * shown at once, then uploaded. The HUD ends with success or failure depending on
     * setProfilePhoto's result.
     */
    internal fun updateProfilePhoto(bitmap: Bitmap?) {
        if (bitmap == null) {
            binding.imageProfile.setImageResource(R.drawable.placeholder_user)
            lifecycleScope.launchWhenResumed { userRepository.clearProfilePhoto() }
        } else {
            binding.imageProfile.setImageBitmap(bitmap)
            mProgressHUD = ProgressHUD.show(this, getString(R.string.activity_user_info_saving_photo),
                false, null)
            lifecycleScope.launchWhenResumed {
                val isSuccess = userRepository.setProfilePhoto(bitmap)
                if (isSuccess) {
                    mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done))
                } else {
                    mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                }
            }
        }
    }

    /**
     * Only the working copy's email is updated, and then the views are refreshed.
     */
    override fun onChangeEMailDialogSuccess(dialog: ChangeEMailDialogFragment, newEMail: String) {
        mProfile.email = (newEMail)
        updateViews()
    }

    override fun onChangePasswordDialogSuccess(dialog: ChangePasswordDialogFragment) = Unit

    /**
     * DatePicker months are zero-based, like GregorianCalendar's, so they are passed through
     * unchanged. For example, (1990, 0, 15) gives 15 January 1990 at local midnight.
     */
    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val gregorianCalendar = GregorianCalendar(year, monthOfYear, dayOfMonth)
        val dateSet = gregorianCalendar.time
        mProfile.setBirthdate(dateSet)
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item,
            arrayOf(DateUtils.toPrettyDateString(dateSet)))
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.editBirthday.setText(DateUtils.toPrettyDateString(dateSet))
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(binding.editBirthday.windowToken, 0)
        invalidateOptionsMenu()
    }

    /**
     * The cached bitmap is shown right away, then Picasso replaces it with the original-size
     * photo. A failed load leaves whatever image is already shown.
     */
    private fun loadProfilePhoto() {
        val bitmap = userRepository.cachedProfilePhoto()
        if (bitmap != null) {
            binding.imageProfile.setImageBitmap(bitmap)
        }

        val currentUser = userRepository.user as User
        val profilePhoto = currentUser.profile.photo
        if (profilePhoto != null) {
            Picasso.get().load(profilePhoto.originalImageURL()).into(object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap?, friend: Picasso.LoadedFrom?) {
                    binding.imageProfile.setImageBitmap(bitmap)
                }
                override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {}
                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
            })
        }
    }

    /**
     * A name needs at least two characters: "Al" passes, "A" fails.
     */
    private val isFirstNameValid: Boolean
        get() = binding.editFirstName.text.toString().length >= 2
    private val isLastNameValid: Boolean
        get() = binding.editLastName.text.toString().length >= 2
    /**
     * Empty counts as valid because the nickname is optional. A non-empty nickname follows the
     * two-character rule.
     */
    private val isNickNameValid: Boolean
        get() {
            val nickName = binding.editNickName.text.toString()
            return if (Utility.isEmpty(nickName)) {
                true
            } else nickName.length >= 2
        }
    private val isFormValid: Boolean
        get() = isFirstNameValid && isLastNameValid && isNickNameValid

    /**
     * Shows a "missing information" dialog and returns false when any field is invalid. Otherwise
     * returns true with no UI.
     */
    private fun validateForm(): Boolean {
        return if (!isFormValid) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(resources.getString(R.string.dialog_missing_information_message))
            builder.setTitle(resources.getString(R.string.dialog_missing_information_title))
            builder.setPositiveButton(
                getString(R.string.dialog_option_ok),
                ValidateFormListener
            )
            builder.create().show()
            false
        } else {
            true
        }
    }

    /**
     * A no-op handler; the dialog still closes when the button is pressed.
     */
    private object ValidateFormListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
        }
    }

    /**
     * Shows the unlink HUD and then runs awaitFacebookUnlink.
     */
    private inner class UnlinkFacebookListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            mProgressHUD = ProgressHUD.show(this@UserInfoActivity,
                    getString(R.string.progress_unlink_facebook) /* message */, false, null)
            lifecycleScope.launchWhenResumed { awaitFacebookUnlink() }
        }
    }

    /**
     * Passing null to setFacebookAuth clears the link. On success, facebookID is cleared and the
     * views refreshed only after the success HUD's delay. On failure the HUD is simply dismissed
     * and the link stays.
     */
    private suspend fun awaitFacebookUnlink() {

        val result = userRepository.setFacebookAuth(null, null)
        when {
            result -> {
                mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done),
                        Runnable {
                            mProfile.facebookID = null
                            updateViews()
                        })

            }
            !result -> {
                mProgressHUD?.dismiss()
            }
        }
    }

    /**
     * Confirm handler for unlinking Twitter when it is the login account. After a successful
     * unlink, the user is logged out, this screen closes, and onboarding starts with
     * FLAG_ACTIVITY_CLEAR_TOP.
     */
    private inner class UnlinkTwitterListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            mProgressHUD = ProgressHUD.show(this@UserInfoActivity,
                    getString(R.string.progress_unlink_twitter) /* message */, false, null)
            lifecycleScope.launchWhenResumed {
                val result = userRepository.setTwitterAuth(null, null)
                when {
                    result -> {
                        mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done),
                                Runnable {
                                    mProfile.twitterID = null
                                    updateViews()
                                    // a user who logged in with Twitter can't stay on this activity
                                    if (userCredentials.accountType() == UserCredentials.LoginAccountType.Twitter) {
                                        userRepository.logoutUser(UserRepository.LogoutReason.UnlinkTwitter)
                                        finish()
                                        popTransition()

                                        val intent = Intent(this@UserInfoActivity, OnboardingActivity::class.java)
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        startActivity(intent)
                                    }
                                })
                    }
                    !result -> {
                        mProgressHUD?.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Unlinks Twitter when it is not the login account, so success only clears twitterID and
     * refreshes the views.
     */
    private suspend fun awaitTwitterUnlink() {
        when {
            userRepository.setTwitterAuth(null, null) -> {
                mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done),
                        Runnable {
                            mProfile.twitterID = null
                            updateViews()
                        })
            }
            else -> {
                mProgressHUD?.dismiss()
            }
        }
    }

    /**
     * Confirm handler for unlinking Google when it is the login account. After success it logs out
     * and returns to onboarding, like the Twitter handler.
     */
    private inner class UnlinkGoogleListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            mProgressHUD = ProgressHUD.show(this@UserInfoActivity,
                    getString(R.string.progress_unlink_google) /* message */, false, null)
            lifecycleScope.launchWhenResumed {
                val result = userRepository.setGoogleAuth(null, null)
                when {
                    result -> {
                        mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done),
                                Runnable {
                                    mProfile.googleID = null
                                    updateViews()
                                    // a user who logged in with Google can't stay on this activity
                                    if (userCredentials.accountType() == UserCredentials.LoginAccountType.Google) {
                                        userRepository.logoutUser(UserRepository.LogoutReason.UnlinkGoogle)
                                        finish()
                                        popTransition()

                                        val intent = Intent(this@UserInfoActivity, OnboardingActivity::class.java)
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        startActivity(intent)
                                    }
                                })
                    }
                    !result -> {
                        mProgressHUD?.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Unlinks Google when it is not the login account, with no logout afterwards.
     */
    private suspend fun awaitGoogleUnlink() {
        when {
            userRepository.setGoogleAuth(null, null) -> {
                mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done),
                        Runnable {
                            mProfile.googleID = null
                            updateViews()
                        })
            }
            else -> {
                mProgressHUD?.dismiss()
            }
        }
    }

    /**
     * Cancels the dialog, so the account stays linked.
     */
    private object UnlinkGoogleCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }
    }

    private object UnlinkTwitterCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }
    }

    /**
     * Request codes 1–4 route results in onActivityResult. 101 is a result code the location
     * picker returns. The PHOTO_OPTION values are ids stored in the dialog's Pairs, not list
     * positions.
     */
    companion object {
        // Request codes for the image picker
        private const val REQUEST_CODE_CAMERA = 1
        private const val REQUEST_CODE_GALLERY = 2
        private const val REQUEST_CODE_LOCATION = 3
        private const val RESULT_CODE_LOCATION_PICKED = 101
        private const val REQUEST_CODE_SUMMARY = 4

        // Options of the photo picker dialog
        private const val PHOTO_OPTION_TAKE = 0
        private const val PHOTO_OPTION_LOAD = 1
        private const val PHOTO_OPTION_IMPORT_FACEBOOK = 2
        private const val PHOTO_OPTION_IMPORT_TWITTER = 3
        private const val PHOTO_OPTION_CLEAR = 4
    }
}
