/*
 * Collects and checks the sign-up form, then registers the account through the OnboardingViewModel
 * shared with the host activity. Values that must outlive the view (location, photo and the social
 * fields) live in viewModel.registration, which the location and photo pickers write through
 * onActivityResult and which signup() fills from the text fields. Text watchers call
 * updateContinueButton(), so the button follows isFormValid(). signup() first asks whether the
 * e-mail is registered and only then calls viewModel.signup, while the authState observer drives
 * the progress HUD that signup() opened.
 */
package com.melvirex.bandfriend.onboarding

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.github.dhaval2404.imagepicker.ImagePicker
import com.github.dhaval2404.imagepicker.constant.ImageProvider
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.config.URL
import com.melvirex.bandfriend.controller.FacebookController
import com.melvirex.bandfriend.controller.GoogleController
import com.melvirex.bandfriend.controller.LocationController
import com.melvirex.bandfriend.controller.TwitterController
import com.melvirex.bandfriend.databinding.ActivitySignupBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.extensions.markRequired
import com.melvirex.bandfriend.locationPicker.LocationPickerActivity
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.ui.util.ProgressHUD
import com.melvirex.bandfriend.util.PhotoUtils
import com.melvirex.bandfriend.util.Utility
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Sign-up form: name, e-mail, password, location and an optional profile photo. A social login
 * that found no account fills OnboardingViewModel.registration before navigating here, so its
 * names, e-mail, ids, tokens and photo are prefilled. The host activity moves on to MainActivity
 * when the view model publishes SignupSuccess.
 */
@AndroidEntryPoint
class SignupFragment : Hilt_SignupFragment(R.layout.activity_signup) {

    /**
     * The three social controllers are used only by loadSocialPhoto(); all four are set by Hilt
     * during onAttach, before any view callback.
     */
    @Inject lateinit var facebookController: FacebookController
    @Inject lateinit var twitterController: TwitterController
    @Inject lateinit var googleController: GoogleController
    @Inject lateinit var locationController: LocationController

    private val binding by viewBinding(ActivitySignupBinding::bind)
    /**
     * Shared with the host activity, so registration and authState outlive this view and are seen
     * by the activity that reacts to SignupSuccess.
     */
    private val viewModel: OnboardingViewModel by activityViewModels()

    /**
     * Created in signup() and null before the first tap, hence the safe calls in the observer.
     */
    private var mProgressHUD: ProgressHUD? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.editFirstNameInputLayout.markRequired()
        binding.editLastNameInputLayout.markRequired()
        binding.editEmailInputLayout.markRequired()
        binding.editPasswordInputLayout.markRequired()
        binding.editLocationInputLayout.markRequired()

        // Set in code so the password is masked whatever the layout declares.
        binding.editPassword.transformationMethod = PasswordTransformationMethod()

        // Prefill from the registration a social login left in the view model
        val registration = viewModel.registration
        binding.editFirstName.setText(registration.firstName)
        binding.editLastName.setText(registration.lastName)
        binding.editEmail.setText(registration.email)
        // Without a location of its own the registration takes the device's current one, if known.
        if (registration.location == null) {
            registration.location = locationController.currentLocation()
        }
        // Runs after the fallback, so the field shows whichever location was found; with none, the
        // field is emptied.
        updateLocationField()

        // The location is only picked, never typed.
        binding.editLocation.isFocusable = false
        binding.editLocation.setOnClickListener { openLocationPicker() }
        binding.buttonFabPhoto.setOnClickListener { showPhotoPicker() }
        binding.imageProfile.setOnClickListener { showPhotoPicker() }
        binding.buttonContinue.setOnClickListener { signup() }

        // Done on the keyboard submits only a valid form; returning false leaves the action
        // unconsumed, so its default handling still runs.
        binding.editPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && isFormValid()) {
                signup()
            }
            false
        }

        // One watcher shared by both name fields, which need no error text of their own.
        val formWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateContinueButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        binding.editFirstName.addTextChangedListener(formWatcher)
        binding.editLastName.addTextChangedListener(formWatcher)
        binding.editEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateContinueButton()

                // An empty field shows no error, as on the login screen.
                if (!Utility.isEmpty(binding.editEmail.text.toString()) && !isEmailValid()) {
                    binding.editEmailInputLayout.error = getString(R.string.email_invalid_warning)
                } else {
                    binding.editEmailInputLayout.error = null
                    // Turning the error off also removes the space the layout kept for its text.
                    binding.editEmailInputLayout.isErrorEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.editPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateContinueButton()

                // Same rule for the password: an empty field shows no warning, a non-empty invalid
                // one does.
                if (!Utility.isEmpty(binding.editPassword.text.toString()) && !isPasswordValid()) {
                    binding.editPasswordInputLayout.error = getString(R.string.password_invalid_warning)
                } else {
                    binding.editPasswordInputLayout.error = null
                    binding.editPasswordInputLayout.isErrorEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // A photo picked earlier (the view was recreated) is shown again; otherwise the social
        // account's photo is offered.
        val photo = registration.photo
        if (photo != null) {
            binding.imageProfile.setImageBitmap(photo)
        } else {
            loadSocialPhoto()
        }

        // Observed with the view's lifecycle, so a recreated view registers again and receives the
        // current state.
        viewModel.authState.observe(viewLifecycleOwner) { authState ->
            when (authState) {
                is OnboardingViewModel.AuthState.SigningUp -> {
                    mProgressHUD?.setMessage(getString(R.string.progress_signing_in))
                }
                is OnboardingViewModel.AuthState.SignupSuccess -> {
                    mProgressHUD?.dismiss()
                }
                is OnboardingViewModel.AuthState.SignupFailure -> {
                    mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                    // Re-enables the button that signup() disabled, so the user can retry.
                    binding.buttonContinue.isEnabled = true
                }
                else -> {}
            }
        }

        // Sets the button for the prefilled values, because the setText calls above ran before the
        // watchers were attached.
        updateContinueButton()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_CAMERA, REQUEST_CODE_GALLERY -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Photos under 640 pixels a side are refused with a dialog and come back null.
                    val bitmap = PhotoUtils.getBitmapFromPickIntent(requireContext(), data?.data, PHOTO_SIZE)
                    // A null bitmap leaves the earlier photo in place.
                    if (bitmap != null) {
                        viewModel.registration.photo = bitmap
                        binding.imageProfile.setImageBitmap(bitmap)
                    }
                }
            }
            REQUEST_CODE_LOCATION -> {
                // The location picker reports success with its own RESULT_DONE, not RESULT_OK; any
                // other code changes nothing.
                if (resultCode == LocationPickerActivity.RESULT_DONE) {
                    // The chosen location arrives serialized in the "location" extra; without that
                    // extra nothing changes.
                    data?.extras?.getString("location")?.let {
                        viewModel.registration.location = ActivityObjectSerializer.deserializeLocation(it)
                        updateLocationField()
                        // Location is part of isFormValid(), so a new pick can enable the button.
                        updateContinueButton()
                    }
                }
            }
        }
    }

    private fun updateLocationField() {
        binding.editLocation.setText(viewModel.registration.location?.displayLongPrivate())
    }

    private fun openLocationPicker() {
        // Passes the current location, possibly null; the answer returns to onActivityResult under
        // REQUEST_CODE_LOCATION.
        startActivityForResult(
            LocationPickerActivity.Intent(requireContext(), viewModel.registration.location),
            REQUEST_CODE_LOCATION
        )
    }

    private fun showPhotoPicker() {
        // Each option pairs its request code with its label, so the tapped index maps back to
        // both. With a camera the list is [(1, take), (2, pick)] and index 1 chooses the gallery;
        // without one it is [(2, pick)] and index 0 does.
        val options = ArrayList<Pair<Int, String>>()
        // Taking a photo is offered only on devices with a camera.
        if (requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            options.add(Pair(REQUEST_CODE_CAMERA, getString(R.string.activity_user_info_pick_photo_dialog_option_take)))
        }
        options.add(Pair(REQUEST_CODE_GALLERY, getString(R.string.activity_user_info_pick_photo_dialog_option_pick)))

        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.activity_user_info_pick_photo_dialog_title))
            .setItems(options.map { it.second }.toTypedArray()) { _, which ->
                val provider = if (options[which].first == REQUEST_CODE_CAMERA) ImageProvider.CAMERA else ImageProvider.GALLERY
                // The option's request code becomes ImagePicker's request code, so the
                // square-cropped image comes back to onActivityResult under REQUEST_CODE_CAMERA or
                // REQUEST_CODE_GALLERY, at most PHOTO_SIZE on each side.
                ImagePicker.with(this)
                    .provider(provider)
                    .cropSquare()
                    .compress(1024)
                    .maxResultSize(PHOTO_SIZE, PHOTO_SIZE)
                    .start(options[which].first)
            }
            .show()
    }

    /**
     * Loads the photo of the social account the registration came from: Facebook, then Twitter,
     * then Google. Nothing is shown when the account has none or the download fails.
     */
    private fun loadSocialPhoto() {
        val registration = viewModel.registration
        // Suspends while the fragment is not resumed and is cancelled when the fragment's
        // lifecycle is destroyed.
        lifecycleScope.launchWhenResumed {
            val facebookUserID = registration.facebookUserID
            // Only the first linked account with a non-empty id counts; a Facebook id whose
            // controller returns no photo falls back to URL.URLForFacebookPhoto.
            val photoUrl: String? = when {
                !facebookUserID.isNullOrEmpty() ->
                    facebookController.getUserPhoto(facebookUserID)?.url ?: URL.URLForFacebookPhoto(facebookUserID)
                !registration.twitterUserID.isNullOrEmpty() -> twitterController.photoURL
                !registration.googleUserID.isNullOrEmpty() -> googleController.photoURL()
                else -> null
            }
            // No linked account, or no URL from its controller, leaves the image as it is.
            if (photoUrl != null) {
                val bitmap = viewModel.loadPhoto(photoUrl)
                // A photo the user picked in the meantime wins over the social one.
                if (bitmap != null && registration.photo == null) {
                    registration.photo = bitmap
                    binding.imageProfile.setImageBitmap(bitmap)
                }
            }
        }
    }

    private fun signup() {
        val registration = viewModel.registration
        // Values are read at tap time.
        registration.firstName = binding.editFirstName.text.toString().trim()
        registration.lastName = binding.editLastName.text.toString().trim()
        registration.email = binding.editEmail.text.toString().trim()
        // The password is stored untrimmed, as isPasswordValid() checks it; names and e-mail are
        // trimmed, as in isFormValid().
        registration.password = binding.editPassword.text.toString()

        // Disabled until the outcome is known, so a second tap cannot start a second sign-up.
        binding.buttonContinue.isEnabled = false
        // The HUD stays until the observer or one of the branches below dismisses it.
        mProgressHUD = ProgressHUD.show(requireContext(), getString(R.string.progress_please_wait), false, null)

        lifecycleScope.launchWhenResumed {
            // Checks the address before signing up; a failed check is handled like a failed
            // sign-up.
            when (val registered = viewModel.isEmailRegistered(registration.email!!)) {
                is Result.Success -> {
                    if (registered.data) {
                        // The address already has an account: no sign-up, the field says why.
                        mProgressHUD?.dismiss()
                        binding.editEmailInputLayout.error = getString(R.string.email_already_registered_warning)
                        binding.buttonContinue.isEnabled = true
                    } else {
                        // SignupSuccess makes the host activity open MainActivity and finish.
                        viewModel.signup(registration)
                        val photo = registration.photo
                        // Reads authState right after signup() returns; the upload starts only
                        // when that state is SignupSuccess and a photo exists.
                        if (viewModel.authState.value is OnboardingViewModel.AuthState.SignupSuccess && photo != null) {
                            // The upload outlives this screen, which closes on success.
                            GlobalScope.launch {
                                viewModel.setProfilePhoto(photo)
                            }
                        }
                    }
                }
                is Result.Failure -> {
                    mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                    binding.buttonContinue.isEnabled = true
                }
            }
        }
    }

    private fun updateContinueButton() {
        // Called by every watcher and after a location pick, so the button follows the form as it
        // changes.
        binding.buttonContinue.isEnabled = isFormValid()
    }

    private fun isFormValid(): Boolean {
        // Names count after trimming, so "   " is empty; the location comes from the registration,
        // not from the read-only text field.
        return !Utility.isEmpty(binding.editFirstName.text.toString().trim())
                && !Utility.isEmpty(binding.editLastName.text.toString().trim())
                && isEmailValid()
                && isPasswordValid()
                && viewModel.registration.location != null
    }

    private fun isEmailValid(): Boolean {
        return Utility.isEMailValid(binding.editEmail.text.toString().trim())
    }

    private fun isPasswordValid(): Boolean {
        // Checked untrimmed, matching what signup() stores.
        return Utility.isPasswordValid(binding.editPassword.text.toString())
    }

    companion object {
        /**
         * Request codes shared by the photo dialog, ImagePicker and onActivityResult; camera and
         * gallery results are handled alike.
         */
        private const val REQUEST_CODE_CAMERA = 1
        private const val REQUEST_CODE_GALLERY = 2
        private const val REQUEST_CODE_LOCATION = 3
        /**
         * Bound given to both ImagePicker.maxResultSize and PhotoUtils.getBitmapFromPickIntent.
         */
        private const val PHOTO_SIZE = 1024
    }
}
