/*
 * Hosts the main screen, a bottom navigation bar whose five tabs each have their own navigation
 * graph, with the action bar following whichever tab's NavController is current. onCreate wires up
 * navigation, or leaves it to onRestoreInstanceState when a saved bundle exists, along with
 * push-token registration, location permissions, inbox-count observation and a subscription to
 * user app events. onResume checks activation again, starts crash reporting, refreshes the inbox
 * badge and may show the activation prompt. The app-event subscription is held in a Disposable
 * created in onCreate and disposed in onDestroy. The activation confirmation comes through an
 * intent extra, which is checked both at creation and in onNewIntent for an instance that is
 * already running.
 */
package com.melvirex.bandfriend.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.ui.setupActionBarWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.iid.FirebaseInstanceId
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.crashes.Crashes
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.app.AppRating
import com.melvirex.bandfriend.controller.TwitterController
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.onboarding.OnboardingActivity
import com.melvirex.bandfriend.preferences.UserPreferences
import com.melvirex.bandfriend.preferences.UserPreferences.LastVisitedScreen
import com.melvirex.bandfriend.repository.InboxRepository
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.ui.common.ActivationPromptDialog
import com.melvirex.bandfriend.util.SystemUtils
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import org.codechimp.apprater.AmazonMarket
import org.codechimp.apprater.AppRater
import org.codechimp.apprater.GoogleMarket

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var inboxRepository: InboxRepository

    @Inject
    lateinit var user: User

    @Inject
    lateinit var twitterController: TwitterController

    private val viewModel: MainViewModel by viewModels()

    private lateinit var disposable: Disposable

    private var currentNavController: LiveData<NavController>? = null

    private var bottomNavigationView: BottomNavigationView? = null

    /**
     * Handles a new intent sent to an instance that is already running: it goes to the Twitter
     * controller and is checked for the activation extra. The activity's own intent is not
     * replaced, so later reads of intent still see the one it started with.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        twitterController.onNewIntent(intent)
        showActivationMessageIfRequested(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // A null bundle means a fresh start; otherwise setupNavigation is left to
        // onRestoreInstanceState, so it runs once per creation either way.
        if (savedInstanceState == null) {
            setupNavigation()
        }

        supportActionBar?.elevation = 0f

        AppRating.appLaunched(this)

        if (SystemUtils.isAmazonMarketPlaceBuild(this)) {
            AppRater.setMarket(AmazonMarket())
        } else {
            AppRater.setMarket(GoogleMarket())
        }

        // launchWhenResumed holds the block until the activity reaches RESUMED and suspends it
        // while not resumed, so the login check only runs against a visible screen.
        lifecycleScope.launchWhenResumed {
            viewModel.verifyLogin()
        }

        registerPushToken()

        requestLocationPermissions()

        // Each change to the repository's counts only triggers a fresh query through
        // refreshInboxCount; the value it emits is ignored.
        inboxRepository.inboxCounts.observe(this, Observer {
            refreshInboxCount()
        })

        // Stored so onDestroy can dispose it; as a lateinit field, it must be set before onDestroy
        // reads it.
        disposable = subscribeToAppEvents()

        showActivationMessageIfRequested(intent)
    }

    /**
     * Only side effects happen here. Just before logout the screen closes. A logout because the
     * account signed in on another device opens onboarding with that message and then closes. Any
     * other logout reason or event is ignored.
     */
    private fun subscribeToAppEvents() = userRepository.appEventFlowable.doOnNext {
        when (it) {
            is UserRepository.AppEvent.OnBeforeLogout -> {
                finish()
            }
            is UserRepository.AppEvent.Logout -> {
                if (it.reason == UserRepository.LogoutReason.LoggedInOtherDevice) {
                    startActivity(OnboardingActivity.intentForLoggedInOtherDevice(this))
                    finish()
                }
            }
            else -> {}
        }

    }.subscribe()

    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }

    /**
     * Runs after onStart when state is being restored; it rebuilds navigation that onCreate
     * skipped when a saved bundle was present.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setupNavigation()
    }

    private fun setupNavigation() {
        // The view is looked up on each call, so after restoration it refers to the layout that
        // was just inflated.
        bottomNavigationView = findViewById(R.id.bottom_nav) as BottomNavigationView
        val navGraphIds = listOf(
            R.navigation.feed,
            R.navigation.discover,
            R.navigation.contacts,
            R.navigation.inbox,
            R.navigation.profile
        )

        // Setup the bottom navigation view with a list of navigation graphs
        val controller = bottomNavigationView?.setupWithNavController(
            navGraphIds = navGraphIds,
            fragmentManager = supportFragmentManager,
            containerId = R.id.nav_host_container,
            intent = intent
        )

        // Whenever the selected controller changes, setup the action bar.
        controller?.observe(this, Observer { navController ->
            setupActionBarWithNavController(navController)
        })

        // Stored so onSupportNavigateUp can ask the current tab's controller to go up.
        currentNavController = controller

        // Runs after the bar is set up, so choosing the saved tab switches between graphs that
        // already exist.
        restoreLastVisitedTab()
    }

    override fun onResume() {
        super.onResume()
        // While the user is not activated, the user record is fetched again on every resume, so a
        // change in activation status is picked up.
        if (!viewModel.isUserActivated()) {
            checkActivationStatus()
        }
        // Runs on every resume and passes the current user's identifier before starting App Center
        // with crash reporting.
        setupAppCenter()
        refreshInboxCount()
        showActivationPromptIfNeeded()
    }

    private fun setupAppCenter() {
        AppCenter.setUserId(user.identifier)
        AppCenter.start(
            application, "<APP_CENTER_SECRET>",
            Crashes::class.java
        )
    }

    private fun restoreLastVisitedTab() {
        // A user who has just logged in lands on Profile once; the flag is cleared, so later
        // launches fall back to the stored last screen.
        if (UserPreferences.hasNewUserLoggedIn) {
            UserPreferences.hasNewUserLoggedIn = false
            UserPreferences.lastVisitedScreen = LastVisitedScreen.Profile
        }
        if (bottomNavigationView != null) {
            // A missing stored screen (null) falls back to Feed; for example, a stored Inbox
            // selects R.id.inbox.
            val menuId = when (UserPreferences.lastVisitedScreen) {
                LastVisitedScreen.Feed, null -> R.id.feed
                LastVisitedScreen.FindMusicians -> R.id.discover
                LastVisitedScreen.Contacts -> R.id.contacts
                LastVisitedScreen.Inbox -> R.id.inbox
                LastVisitedScreen.Profile -> R.id.profile
            }
            bottomNavigationView?.selectedItemId = menuId
        }
    }

    /**
     * Returns false when there is no controller or its LiveData holds no value yet, so the up
     * action counts as not handled.
     */
    override fun onSupportNavigateUp() = currentNavController?.value?.navigateUp() ?: false

    private fun checkActivationStatus() {
        lifecycleScope.launchWhenResumed {
            viewModel.refreshUser()
        }
    }

    private fun registerPushToken() {
        // firebase-messaging 20.1.5 has no FirebaseMessaging.token; the instance id holds it.
        val firebaseInstance = FirebaseInstanceId.getInstance()
        // The token lookup is asynchronous. A failed task is dropped with nothing logged, so the
        // view model gets no token from this launch.
        firebaseInstance.instanceId.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                viewModel.onPushTokenReceived(task.result!!.token)
            }
        }
    }

    private fun refreshInboxCount() {
        // A count of zero removes the badge entirely instead of showing 0. A count of 3 creates or
        // reuses the inbox badge, colours it and shows 3.
        lifecycleScope.launchWhenResumed {
            val inboxCount = viewModel.inboxCount()
            if (inboxCount == 0) {
                bottomNavigationView?.removeBadge(R.id.inbox)
            } else {
                bottomNavigationView?.getOrCreateBadge(R.id.inbox)?.apply {
                    backgroundColor = ContextCompat.getColor(this@MainActivity, R.color.inbox_new)
                    number = inboxCount
                }
            }
        }
    }

    private fun showActivationPromptIfNeeded() {
        // isFirstLogin is set to false before the dialog is built. The dialog is configured so it
        // cannot be cancelled.
        if (viewModel.shouldShowActivationPrompt()) {
            UserPreferences.isFirstLogin = false
            showActivationPrompt()
        }
    }

    private fun showActivationPrompt() {
        ActivationPromptDialog.Builder(this)
            .setTitle(resources.getString(R.string.welcome_message_dialog_title))
            .setMessage(resources.getString(R.string.welcome_message_dialog_message))
            .setPositiveBtnText(resources.getString(R.string.welcome_message_dialog_button))
            .setPositiveBtnBackground(R.color.status_incomplete)
            .setImageResource(R.drawable.ic_email_open_outline)
            .isCancellable(false)
            .build()
    }

    /**
     * An activation link opened while logged in arrives with the "showActivation" extra; the
     * account is then confirmed with the same dialog the onboarding screen shows.
     */
    private fun showActivationMessageIfRequested(intent: Intent?) {
        // A null intent and a missing extra both give false, so only an explicit true shows the
        // dialog.
        if (intent?.getBooleanExtra("showActivation", false) == true) {
            // Removed so a recreated activity does not show the dialog again.
            intent.removeExtra("showActivation")
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.activity_startup_activation_success_dialog_title))
                .setMessage(getString(R.string.activity_startup_activation_success_dialog_message))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.dialog_option_ok)) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
                .show()
        }
    }

    companion object {
        /**
         * Sets the same "showActivation" key that showActivationMessageIfRequested reads and then
         * removes.
         */
        fun intentForActivationMessage(context: Context?): Intent? {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("showActivation", true)
            return intent
        }
    }
}
