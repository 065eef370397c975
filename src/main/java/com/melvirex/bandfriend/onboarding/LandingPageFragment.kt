/*
 * Runs the onboarding landing screen, which leads to email login or signup, or signs the user in
 * through Facebook, Twitter or Google. Each social flow disables the buttons, shows a spinner and
 * a ProgressHUD, gets the provider identity and asks the server whether it is linked to an
 * account. If it is linked, the flow asks the activity-scoped OnboardingViewModel to log in. If
 * not, it stores a prefilled Registration in that view model and navigates to signup. Login
 * progress and failure come back through the view model's authState observer. That observer and
 * every flow share mProgressHUD, which each flow replaces when it starts.
 */
package com.melvirex.bandfriend.onboarding

import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.facebook.AccessToken
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.controller.DefaultFacebookControllerListener
import com.melvirex.bandfriend.controller.FacebookController
import com.melvirex.bandfriend.controller.GoogleController
import com.melvirex.bandfriend.controller.TwitterController
import com.melvirex.bandfriend.databinding.FragmentLandingPageBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.model.Registration
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.UserService
import com.melvirex.bandfriend.network.exception.UserWebServiceException
import com.melvirex.bandfriend.ui.util.ProgressHUD
import com.melvirex.bandfriend.util.Utility
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * Hilt injects the three controllers, so they can be used from the click handlers. The layout id
 * passed to the base constructor is the view that binding later binds to.
 */
@AndroidEntryPoint
class LandingPageFragment : Hilt_LandingPageFragment(R.layout.fragment_landing_page) {

    @Inject lateinit var facebookController: FacebookController
    @Inject lateinit var twitterController: TwitterController
    @Inject lateinit var googleController: GoogleController
    /**
     * Scoped to the activity, so the Registration stored here and the Twitter waiting flag outlive
     * this fragment. The signup destination can therefore reach the same view model instance.
     */
    private val viewModel: OnboardingViewModel by activityViewModels()
    private val binding by viewBinding(FragmentLandingPageBinding::bind)
    /**
     * Stays null until a social flow shows a HUD. Every use is null-safe, so an authState change
     * before any flow has started updates no HUD.
     */
    private var mProgressHUD: ProgressHUD? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dithering lets the background drawable render gradients with less visible banding.
        binding.root.background.setDither(true)
        binding.buttonLogin.apply {
            // The underline flag is OR-ed into the existing paint flags, so flags that are already
            // set are kept.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener { navigateToLogin() }
        }
        binding.buttonSignup.setOnClickListener { navigateToSignup() }
        binding.buttonFacebook.setOnClickListener { loginWithFacebook() }
        binding.buttonTwitter.setOnClickListener { loginWithTwitter() }
        binding.buttonGoogle.setOnClickListener { loginWithGoogle() }

        // Bound to viewLifecycleOwner, so the observer goes away with the view. LiveData hands a
        // new observer its latest value, so coming back to this screen delivers the last auth
        // state again.
        viewModel.authState.observe(viewLifecycleOwner) { authState ->
            when (authState) {
                is OnboardingViewModel.AuthState.LoggingIn -> {
                    mProgressHUD?.setMessage(resources.getString(R.string.progress_signing_in))
                }
                is OnboardingViewModel.AuthState.LoginSuccess -> {
                    // Only Facebook and Twitter swap their button to a check icon. For Google, the
                    // spinner has already been hidden in loginWithGoogle before loginGoogle is
                    // called.
                    if (authState.method == OnboardingViewModel.LoginMethod.FACEBOOK) {
                        binding.buttonFacebook.setImageResource(R.drawable.ic_check_white_48dp)
                        binding.progressFacebook.visibility = View.GONE
                    } else if (authState.method == OnboardingViewModel.LoginMethod.TWITTER) {
                        binding.buttonTwitter.setImageResource(R.drawable.ic_check_white_48dp)
                        binding.progressTwitter.visibility = View.GONE
                    }
                    setButtonsEnabled(true)
                }
                is OnboardingViewModel.AuthState.LoginFailure -> {
                    setButtonsEnabled(true)
                    binding.progressFacebook.visibility = View.GONE
                    binding.progressTwitter.visibility = View.GONE
                    binding.progressGoogle.visibility = View.GONE

                    // AccountDeactivated, NotRegistered and the two credential errors each get
                    // their own message. InvalidCredentials and InvalidParameters share one
                    // message. Any other service error, and any exception of another type, gets
                    // the generic sign-in-failed message.
                    if (authState.exception is UserWebServiceException) {
                        val exception = authState.exception as UserWebServiceException
                        when (exception.error) {
                            UserWebServiceException.UserWebServiceError.AccountDeactivated -> mProgressHUD?.dismissWithFailureAfterDelay(resources.getString(R.string.progress_account_deactivated))
                            UserWebServiceException.UserWebServiceError.InvalidCredentials, UserWebServiceException.UserWebServiceError.InvalidParameters -> mProgressHUD?.dismissWithFailureAfterDelay(resources.getString(R.string.progress_invalid_credentials))
                            UserWebServiceException.UserWebServiceError.NotRegistered -> mProgressHUD?.dismissWithFailureAfterDelay(resources.getString(R.string.progress_no_account))
                            else -> mProgressHUD?.dismissWithFailureAfterDelay(resources.getString(R.string.progress_signin_failed))
                        }
                    } else {
                        mProgressHUD?.dismissWithFailureAfterDelay(resources.getString(R.string.progress_signin_failed))
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Shows the action bar again on stop, which undoes the hide in onStart so other screens keep
     * it. The cast requires the host activity to be an AppCompatActivity.
     */
    override fun onStop() {
        super.onStop()
        (activity as AppCompatActivity).supportActionBar?.show()
    }

    override fun onStart() {
        super.onStart()
        (activity as AppCompatActivity).supportActionBar?.hide()
    }

    override fun onResume() {
        super.onResume()

        // The flag is set in loginWithTwitter and lives in the activity-scoped view model, so it
        // survives the fragment pausing while Twitter is in front. The check runs when the
        // fragment resumes. The block then waits 3000 ms, and launchWhenResumed holds it back
        // further if the fragment is not resumed at that point. When it runs, it treats the
        // attempt as failed and clears the flag.
        if (viewModel.isWaitingForTwitterResponse) {
            Handler(Looper.getMainLooper()).postDelayed({
                lifecycleScope.launchWhenResumed {
                    setButtonsEnabled(true)
                    binding.progressTwitter.visibility = View.GONE
                    mProgressHUD?.dismissWithFailureAfterDelay(resources.getString(R.string.progress_failed))
                    viewModel.isWaitingForTwitterResponse = false
                }
            }, 3000)
        }
    }

    private fun navigateToLogin() {
        findNavController().navigate(R.id.login)
    }

    private fun navigateToSignup() {
        findNavController().navigate(R.id.signup)
    }

    /**
     * buttonLogin is not toggled, so the email login link stays usable while a social flow is
     * running.
     */
    private fun setButtonsEnabled(enabled: Boolean) {
        binding.buttonGoogle.isEnabled = enabled
        binding.buttonFacebook.isEnabled = enabled
        binding.buttonTwitter.isEnabled = enabled
        binding.buttonSignup.isEnabled = enabled
    }

    /**
     * The Facebook flow first fetches the profile through the controller and only then checks
     * whether the account is linked. Both the profile id and the current SDK access token are
     * needed later.
     */
    private fun loginWithFacebook() {
        setButtonsEnabled(false)
        binding.progressFacebook.visibility = View.VISIBLE

        mProgressHUD = ProgressHUD.show(requireContext(), getString(R.string.progress_accessing_facebook), false, null)
        facebookController.getProfile(requireActivity(), object : DefaultFacebookControllerListener() {
            override fun onGetProfileFailed() {
                binding.progressFacebook.visibility = View.GONE
                setButtonsEnabled(true)
                mProgressHUD?.dismissWithFailureAfterDelay(resources.getString(R.string.progress_failed))
            }

            override fun onGetProfileSuccess(profileData: JSONObject) {
                // Without an id there is nothing to check, so the flow restores the spinner and
                // buttons and returns before any server call.
                val facebookId: String = try {
                    profileData.getString("id")
                } catch (e: JSONException) {
                    e.printStackTrace()
                    binding.progressFacebook.visibility = View.GONE
                    setButtonsEnabled(true)
                    return
                }
                val facebookToken = AccessToken.getCurrentAccessToken().token

                // lifecycleScope runs on the main thread, so the views can be changed directly
                // after the link check. The coroutine is cancelled if the fragment is destroyed.
                lifecycleScope.launch {
                    val result = viewModel.isFacebookAccountLinked(facebookId)

                    when (result) {
                        is Result.Success -> {
                            // On the linked path the buttons stay disabled and the spinner stays
                            // visible until the authState observer handles LoginSuccess or
                            // LoginFailure.
                            if (result.data) {
                                viewModel.loginFacebook(facebookId, facebookToken)
                            } else {
                                binding.progressFacebook.visibility = View.GONE

                                // Fields missing from the profile, or failing to parse, are left
                                // unset rather than aborting the signup prefill.
                                val registration = Registration()
                                if (profileData.has("first_name")) {
                                    try {
                                        registration.firstName = profileData.getString("first_name")
                                    } catch (e: JSONException) {
                                        /*No-op*/
                                    }
                                }
                                if (profileData.has("last_name")) {
                                    try {
                                        registration.lastName = profileData.getString("last_name")
                                    } catch (e: JSONException) {
                                        /*No-op*/
                                    }
                                }
                                // The name is split only when both first and last name are empty.
                                // For example, "Ana Maria Lopez" gives firstName "Ana" and
                                // lastName "Maria", and the rest is dropped. "Cher" sets only
                                // firstName. "Ana  Lopez", with two spaces, splits into ["Ana",
                                // "", "Lopez"], so lastName becomes "".
                                if (Utility.isEmpty(registration.firstName) && Utility.isEmpty(registration.lastName)) {
                                    if (profileData.has("name")) {
                                        try {
                                            val name = profileData.getString("name")
                                            val splitName = " ".toRegex().split(name).toTypedArray()
                                            if (splitName.isNotEmpty()) {
                                                registration.firstName = splitName[0]
                                            }
                                            if (splitName.size > 1) {
                                                registration.lastName = splitName[1]
                                            }
                                        } catch (e: JSONException) { /*No-op*/ }
                                    }
                                }
                                if (profileData.has("email")) {
                                    try {
                                        registration.email = profileData.getString("email")
                                    } catch (e: JSONException) { /*No-op*/ }
                                }
                                // The Facebook id and token go into the Registration, so the
                                // signup screen can create an account linked to this Facebook
                                // identity.
                                registration.facebookUserID = facebookId
                                registration.facebookAuthToken = facebookToken
                                viewModel.registration = registration

                                findNavController().navigate(R.id.signup)
                                setButtonsEnabled(true)
                            }
                            // Reached for both the linked and the unlinked case, so the HUD is
                            // dismissed as a success either way.
                            mProgressHUD?.dismissWithSuccessAfterDelay()
                        }

                        is Result.Failure -> {
                            binding.progressFacebook.visibility = View.GONE
                            setButtonsEnabled(true)
                            mProgressHUD?.dismissWithFailureAfterDelay(resources.getString(R.string.progress_failed))
                        }
                    }
                }
            }
        })
    }

    /**
     * The Twitter flow sets isWaitingForTwitterResponse before starting, which lets onResume time
     * the attempt out if no result clears the state.
     */
    private fun loginWithTwitter() {
        setButtonsEnabled(false)
        binding.progressTwitter.visibility = View.VISIBLE

        lifecycleScope.launch {
            mProgressHUD = ProgressHUD.show(requireContext(), getString(R.string.progress_accessing_twitter), false, null)
            viewModel.isWaitingForTwitterResponse = true

            // The callback can call withContext, so it is a suspending block whose dispatcher is
            // not fixed here. For that reason every view change inside it is wrapped in
            // withContext(Dispatchers.Main).
            twitterController.login(requireActivity()) { result ->
                when (result) {
                    is Result.Success -> {
                        // A missing auth token becomes an empty string, so the login or
                        // registration still receives a non-null value.
                        val twitterAuthToken = twitterController.authToken ?: ""
                        val twitterUserID = twitterController.userID.toString()

                        // The Twitter and Google link checks create a UserService directly, while
                        // the Facebook check goes through the view model.
                        val isTwitterAccountLinkedResult: Result<Boolean> = UserService()
                            .isTwitterAccountLinked(twitterUserID)

                        when (isTwitterAccountLinkedResult) {
                            is Result.Success -> {
                                withContext(Dispatchers.Main) {
                                    binding.progressTwitter.visibility = View.GONE
                                    // Unlike the Facebook flow, the buttons and spinner are
                                    // restored before loginTwitter. Its outcome arrives later
                                    // through the authState observer.
                                    setButtonsEnabled(true)

                                    if (isTwitterAccountLinkedResult.data) {
                                        viewModel.loginTwitter(twitterUserID, twitterAuthToken)
                                    } else {
                                        val registration = Registration()
                                        // The names come from properties the controller holds
                                        // after a successful login. Unlike the Facebook and Google
                                        // flows, no email is prefilled.
                                        registration.firstName = twitterController.firstName
                                        registration.lastName = twitterController.lastName
                                        registration.twitterUserID = twitterUserID
                                        registration.twitterAuthToken = twitterAuthToken
                                        viewModel.registration = registration

                                        findNavController().navigate(R.id.signup)
                                    }
                                    mProgressHUD?.dismissWithSuccessAfterDelay()
                                }
                            }
                            is Result.Failure -> {
                                withContext(Dispatchers.Main) {
                                    binding.progressTwitter.visibility = View.GONE
                                    setButtonsEnabled(true)
                                    mProgressHUD?.dismissWithFailureAfterDelay(resources.getString(R.string.progress_failed))
                                }
                            }
                        }
                    }
                    is Result.Failure -> {
                        withContext(Dispatchers.Main) {
                            binding.progressTwitter.visibility = View.GONE
                            setButtonsEnabled(true)
                            mProgressHUD?.dismissWithFailureAfterDelay(resources.getString(R.string.progress_failed))
                        }
                    }
                }
            }
        }
    }

    /**
     * The Google flow needs both an id token and a user id from the sign-in result before it
     * checks whether the account is linked.
     */
    private fun loginWithGoogle() {
        setButtonsEnabled(false)
        binding.progressGoogle.visibility = View.VISIBLE

        lifecycleScope.launch {
            mProgressHUD = ProgressHUD.show(requireContext(), getString(R.string.progress_accessing_google), false, null)

            googleController.login(requireActivity()) { googleLoginResult ->
                if (googleLoginResult is Result.Success) {
                    val token = googleLoginResult.data.idToken
                    val googleUserID = googleLoginResult.data.id
                    if (token != null && googleUserID != null) {
                        // A new coroutine is launched because the link check suspends and this
                        // callback is not a coroutine body that the shown code suspends in. It
                        // runs on the main thread, so the views are changed directly.
                        lifecycleScope.launch {
                            val isGoogleAccountLinkedResult: Result<Boolean> = UserService()
                                .isGoogleAccountLinked(googleUserID)

                            when (isGoogleAccountLinkedResult) {
                                is Result.Success -> {
                                    binding.progressGoogle.visibility = View.GONE
                                    setButtonsEnabled(true)

                                    if (isGoogleAccountLinkedResult.data) {
                                        viewModel.loginGoogle(googleUserID, token)
                                    } else {
                                        val registration = Registration()
                                        // profile() is read once per field. When it returns null,
                                        // the matching Registration field stays null.
                                        registration.firstName = googleController.profile()?.givenName
                                        registration.lastName = googleController.profile()?.familyName
                                        registration.email = googleController.profile()?.email
                                        registration.googleUserID = googleUserID
                                        registration.googleAuthToken = token
                                        viewModel.registration = registration

                                        findNavController().navigate(R.id.signup)
                                    }

                                    mProgressHUD?.dismissWithSuccessAfterDelay()
                                }

                                else -> {
                                    binding.progressGoogle.visibility = View.GONE
                                    setButtonsEnabled(true)
                                    mProgressHUD?.dismissWithFailureAfterDelay(resources.getString(R.string.progress_failed))
                                }
                            }
                        }
                    }
                } else {
                    // Runs when the Google sign-in itself does not succeed, before any link check
                    // is made.
                    binding.progressGoogle.visibility = View.GONE
                    setButtonsEnabled(true)
                    mProgressHUD?.dismissWithFailureAfterDelay(resources.getString(R.string.progress_failed))
                }
            }
        }
    }
}
