/*
 * Hosts the onboarding navigation graph and sends each social-login callback to the injected
 * Facebook, Google and Twitter controllers. When the shared view model reports a login or signup
 * success, it opens MainActivity and finishes itself. Boolean extras on the launch intent, or on a
 * later intent delivered to the running instance, decide whether the activation or
 * logged-in-elsewhere dialog appears. The layout must be inflated before the navigation controller
 * is looked up, because the nav host lives inside it.
 */
package com.melvirex.bandfriend.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import androidx.navigation.ui.setupActionBarWithNavController
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.crashes.Crashes
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.controller.FacebookController
import com.melvirex.bandfriend.controller.GoogleController
import com.melvirex.bandfriend.controller.TwitterController
import com.melvirex.bandfriend.databinding.ActivityOnboardingBinding
import com.melvirex.bandfriend.ui.activities.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class OnboardingActivity : Hilt_OnboardingActivity() {
    /**
     * Set in onCreate; any access before that throws because it is lateinit.
     */
    private lateinit var binding: ActivityOnboardingBinding

    @Inject
    lateinit var facebookController: FacebookController

    @Inject
    lateinit var googleController: GoogleController

    @Inject
    lateinit var twitterController: TwitterController

    /**
     * Created lazily and scoped to this activity, so it survives configuration changes and is the
     * same instance observed in onCreate.
     */
    private val viewModel: OnboardingViewModel by viewModels()

    /**
     * The boolean extras set here are read in onCreate (or onNewIntent for a running instance) to
     * decide which dialog to show, so the key strings must match those in the show-dialog methods.
     */
    companion object {
        fun intentForActivationMessage(context: Context): Intent {
            val intent = Intent(context, OnboardingActivity::class.java)
            intent.putExtra("showActivation", true)
            return intent
        }

        fun intentForLoggedInOtherDevice(context: Context): Intent {
            val intent = Intent(context, OnboardingActivity::class.java)
            intent.putExtra("showLoggedInOtherDevice", true)
            return intent
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so AppCenter.start is called each time the activity returns to the
        // foreground.
        startAppCenter()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        twitterController.onNewIntent(intent)
        // A Twitter response comes back as a new intent, so reaching here ends the wait the view
        // model was tracking.
        viewModel.isWaitingForTwitterResponse = false
        // The activity is singleTask, so an activation or logged-in-elsewhere intent reaches a
        // running instance here instead of in onCreate.
        setIntent(intent)
        showActivationDialog()
        showLoggedInOtherDeviceDialog()
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.my_nav_host_fragment)
        // Returns false at the graph's start destination, letting the system handle Up.
        return navController.navigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarView.toolbar)

        // Must follow setContentView, since the nav host fragment exists only after the layout is
        // set.
        val navController = findNavController(R.id.my_nav_host_fragment)
        setupActionBarWithNavController(navController)

        // The Twitter redirect may also be the intent that creates a fresh instance, so it is
        // forwarded here as well as in onNewIntent.
        twitterController.onNewIntent(intent)
        doNothing()
        showActivationDialog()
        showLoggedInOtherDeviceDialog()
        requestLocationPermissions()
        // The observer is bound to this activity's lifecycle; both success states lead to the same
        // transition, and every other state is ignored.
        viewModel.authState.observe(this) {
            when(it) {
                is OnboardingViewModel.AuthState.LoginSuccess -> {
                    onLoginSuccess()
                }
                is OnboardingViewModel.AuthState.SignupSuccess -> {
                    onLoginSuccess()
                }
                else -> {}
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both controllers receive every result, Facebook first, without filtering here by request
        // code.
        facebookController.onActivityResult(requestCode, resultCode, data)
        googleController.onActivityResult(requestCode, resultCode, data)
    }

    private fun onLoginSuccess() {
        val intentToMainActivity = Intent(this, MainActivity::class.java)
        // NEW_TASK with CLEAR_TOP starts MainActivity, and finish removes onboarding so Back
        // cannot return to it.
        intentToMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intentToMainActivity)
        finish()
        dismissTransition()
    }

    private fun doNothing() {
    }

    private fun startAppCenter() {
        AppCenter.start(application, "<APP_CENTER_SECRET>",
            Crashes::class.java)
    }

    private fun showActivationDialog() {
        // A missing extra defaults to false, so a plain launch shows no dialog; if both extras are
        // set, both dialogs are shown.
        if (intent.getBooleanExtra("showActivation", false)) {
            val alertDialog = AlertDialog.Builder(this)
            alertDialog.setTitle(getString(R.string.activity_startup_activation_success_dialog_title))
            alertDialog.setMessage(getString(R.string.activity_startup_activation_success_dialog_message))
            // Back or a tap outside also dismisses it, not just OK.
            alertDialog.setCancelable(true)
            alertDialog.setPositiveButton(getString(R.string.dialog_option_ok)) {dialog, _ ->
                dialog.dismiss()
            }
            alertDialog.create().show()
        }
    }

    private fun showLoggedInOtherDeviceDialog() {
        if (intent.getBooleanExtra("showLoggedInOtherDevice", false)) {
            val alertDialog = AlertDialog.Builder(this)
            alertDialog.setTitle(getString(R.string.activity_startup_logged_in_other_device_dialog_title))
            alertDialog.setMessage(getString(R.string.activity_startup_logged_in_other_device_dialog_message))
            alertDialog.setCancelable(true)
            alertDialog.setPositiveButton(getString(R.string.dialog_option_ok)) {dialog, _ ->
                dialog.dismiss()
            }
            alertDialog.create().show()
        }
    }
}
