/*
 * Walks onboarding, login, password reset, activation links, Google sign-in, the main screen's
 * tabs, push notifications and the rating prompt through Robolectric against the local
 * StandInServer. Accounts come from account(), which logs out again, or from signUp(), which stays
 * logged in. standIn() reads the server's stored tokens back to prove that a request reached it.
 * Dialogs are found by their visible text through ShadowDialog and answered with press, which
 * idles the main looper afterwards. Anything waiting on the network goes through waitUntil, which
 * advances the looper clock in 100 ms steps.
 */
package com.melvirex.bandfriend

import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.injection.AnalyticsModule
import com.melvirex.bandfriend.injection.ApplicationModule
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.model.UserPost
import com.melvirex.bandfriend.network.ConversationService
import com.melvirex.bandfriend.network.FeedService
import com.melvirex.bandfriend.onboarding.ForgotPasswordFragment
import com.melvirex.bandfriend.onboarding.LoginFragment
import com.melvirex.bandfriend.onboarding.OnboardingActivity
import com.melvirex.bandfriend.onboarding.SignupFragment
import com.melvirex.bandfriend.profile.musician.MusicianHomeActivity
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.ui.activities.ConversationActivity
import com.melvirex.bandfriend.ui.activities.DeeplinkActivity
import com.melvirex.bandfriend.ui.activities.MainActivity
import com.melvirex.bandfriend.ui.activities.PostDetailsActivity
import com.melvirex.bandfriend.ui.util.ProgressHUD
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Log-in, password help, activation links, social sign-in, the main screen, pushes and the rating prompt. */
@RunWith(RobolectricTestRunner::class)
class StartScreensTest {
    /**
     * Getters, so each test reaches its own application instance.
     */
    private val app get() = BandFriendApplication.get()
    private val users get() = app.userRepository

    @Before
    fun setUp() = bootLikeADevice()

    /** The dialog on screen that shows [text], if any. */
    private fun shownDialog(text: String): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && findText(it.window!!.decorView, text) != null }

    /**
     * The framework and AppCompat AlertDialog share no button API, hence two branches. Other
     * dialogs, such as a ProgressHUD, get no click, but the looper is still idled.
     */
    private fun Dialog.press(which: Int) {
        when (this) {
            is android.app.AlertDialog -> getButton(which).performClick()
            is androidx.appcompat.app.AlertDialog -> getButton(which).performClick()
        }
        ShadowLooper.idleMainLooper()
    }

    /**
     * Opens a fresh onboarding screen, taps its login button and asserts that the login page is
     * now current.
     */
    private fun loginScreen(): Pair<OnboardingActivity, Fragment> {
        val onboarding = onboarding()
        onboarding.findViewById<View>(R.id.button_login).performClick()
        ShadowLooper.idleMainLooper()
        return onboarding to onboarding.screen().also { assertTrue(it is LoginFragment) }
    }

    /**
     * Asserts the button is enabled before pressing, so input the form rejects fails here instead
     * of making a silent no-op click.
     */
    private fun Fragment.logIn(email: String, password: String) {
        type(R.id.edit_email, email)
        type(R.id.edit_password, password)
        val button = requireView().findViewById<View>(R.id.button_login)
        assertTrue(button.isEnabled)
        press(R.id.button_login)
    }

    @Test
    fun loginRefusesAWrongPasswordOrUnknownAddressAndTellsOfADeactivatedAccount() {
        // A valid account, logged out, exists for the wrong-password case.
        account("lou.login@example.com")
        val (onboarding, login) = loginScreen()
        // A password under 8 characters keeps the button off, and the message under it tells the rule.
        login.type(R.id.edit_email, "lou.login@example.com")
        login.type(R.id.edit_password, "short")
        assertFalse(login.requireView().findViewById<View>(R.id.button_login).isEnabled)
        assertNotNull(findText(login.requireView(), "8 to 16 characters"))
        // The keyboard's Done does not log in with it either.
        login.requireView().findViewById<EditText>(R.id.edit_password).onEditorAction(EditorInfo.IME_ACTION_DONE)
        ShadowLooper.idleMainLooper()
        // With no ProgressHUD shown, no login request was started.
        assertTrue(ShadowDialog.getShownDialogs().none { it is ProgressHUD })

        // A wrong password and an unknown address get the same refusal message.
        val refusal = onboarding.getString(R.string.forgot_login_prompt)
        login.logIn("lou.login@example.com", "wrongpass1")
        waitUntil("the refusal for a wrong password") { shownDialog(refusal) != null }
        // The negative button only dismisses it.
        shownDialog(refusal)!!.press(DialogInterface.BUTTON_NEGATIVE)
        assertNull(shownDialog(refusal))

        login.logIn("nobody.login@example.com", "secret123")
        waitUntil("the refusal for an unknown address") { shownDialog(refusal) != null }
        // Its "forgot password" option opens the reset request with the typed address.
        shownDialog(refusal)!!.press(DialogInterface.BUTTON_NEUTRAL)
        val forgot = onboarding.screen()
        assertTrue(forgot is ForgotPasswordFragment)
        // The address typed on the login page is carried into the reset form.
        assertEquals("nobody.login@example.com", forgot.requireView().findViewById<EditText>(R.id.edit_email).text.toString())
        assertFalse(users.isLoggedIn())

        // A deactivated account gets its own message, not the refusal.
        account("gone.login@example.com", deactivate = true)
        val (again, login2) = loginScreen()
        // account(deactivate = true) deleted this account, so the server knows it but refuses it
        // differently.
        login2.logIn("gone.login@example.com", "secret123")
        val deactivated = again.getString(R.string.progress_account_deactivated)
        // This message comes as a ProgressHUD, not as an AlertDialog with buttons.
        waitUntil("the deactivated message") { shownDialog(deactivated) is ProgressHUD }
        assertNull(shownDialog(refusal))
        assertFalse(users.isLoggedIn())
    }

    @Test
    fun forgotPasswordSendsTheRequestAndTheServerIssuesAResetToken() {
        account("fay.forgot@example.com")
        val (onboarding, login) = loginScreen()
        login.type(R.id.edit_email, "fay.forgot@example.com")
        // The address typed on the login page goes along to the reset page.
        login.press(R.id.button_forgot_password)
        val forgot = onboarding.screen()
        assertTrue(forgot is ForgotPasswordFragment)
        // The send item follows the address: off for one that is not valid.
        val send = { onboarding.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_item_send) }
        // "fay.forgot@" has no domain, so send stays off.
        forgot.type(R.id.edit_email, "fay.forgot@")
        ShadowLooper.idleMainLooper()
        assertFalse(send().isEnabled)
        forgot.type(R.id.edit_email, "fay.forgot@example.com")
        ShadowLooper.idleMainLooper()
        assertTrue(send().isEnabled)

        // No token before the request, so the token waited for below can only come from it.
        assertNull(standIn("passwordResetToken", "fay.forgot@example.com"))
        // Calls the fragment's handler directly with a RoboMenuItem instead of tapping the
        // toolbar.
        forgot.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_send))
        // The three waits are in order: the server issues a token, the app confirms, then it
        // returns to login.
        waitUntil("the reset token") { standIn("passwordResetToken", "fay.forgot@example.com") != null }
        waitUntil("the check-your-email message") { shownDialog(onboarding.getString(R.string.check_your_email)) is ProgressHUD }
        waitUntil("the way back to the login screen") { onboarding.screen() is LoginFragment }
    }

    @Test
    fun activationLinksOfferANewLinkOrConfirmTheActivation() {
        account("ada.activate@example.com")
        // Kept so a new link can be told apart from the one issued at sign-up.
        val firstToken = standIn("activationToken", "ada.activate@example.com")!!
        // Opens a link the way the system does, through a VIEW intent to DeeplinkActivity, then
        // idles so its dialogs show.
        fun follow(link: String) =
            Robolectric.buildActivity(DeeplinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
                .also { ShadowLooper.idleMainLooper() }

        // A failed activation offers a new link; the screen stays until the answer.
        val failed = follow("musicr://activateFailed/ada.activate@example.com")
        assertFalse(failed.isFinishing)
        // The positive answer asks the server for a new link.
        shownDialog(failed.getString(R.string.activation_failed_dialog_message))!!.press(DialogInterface.BUTTON_POSITIVE)
        // The token must exist and differ from the first one.
        waitUntil("a new activation link") { standIn("activationToken", "ada.activate@example.com") !in listOf(null, firstToken) }
        // After the request the screen starts onboarding and finishes itself.
        waitUntil("the onboarding screen") { failed.started(OnboardingActivity::class.java) != null && failed.isFinishing }

        // Activated while logged out: the onboarding screen confirms it.
        val success = follow("musicr://activateSuccess")
        // The intent the link screen started is handed to a real OnboardingActivity, which must
        // show the success dialog.
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, success.started(OnboardingActivity::class.java)).setup().get()
        assertNotNull(shownDialog(onboarding.getString(R.string.activity_startup_activation_success_dialog_message)))

        // Activated while logged in: the user is read again and the main screen confirms it.
        val ben = signUp("ben.activate@example.com")
        // ben is logged in and not yet activated. The link comes from the server's own /activate
        // redirect.
        val loggedIn = follow(openActivationMail("ben.activate@example.com"))
        // Captured before waiting: started() only peeks at the last started intent.
        val next = loggedIn.started(MainActivity::class.java)!!
        waitUntil("the activated user") { users.user?.getActivationStatus() == User.ActivationStatus.Activated }
        assertEquals(ben.identifier, users.user?.identifier)
        // MainActivity, built from the link screen's intent, must confirm the activation.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        ShadowLooper.idleMainLooper()
        assertNotNull(shownDialog(main.getString(R.string.activity_startup_activation_success_dialog_message)))
        // An activated user gets no activation prompt.
        assertNull(shownDialog(main.getString(R.string.welcome_message_dialog_title)))
    }

    @Test
    fun googleSignInLogsALinkedAccountInAndPrefillsSignUpForANewOne() {
        // gil's account is linked to this Google id at sign-up.
        account("gil.google@example.com", googleId = "g-gil-7")
        // The sign-in service is a stand-in: its answer is handed back as Google's activity would.
        fun signIn(id: String): OnboardingActivity {
            val onboarding = onboarding()
            onboarding.findViewById<View>(R.id.button_google).performClick()
            ShadowLooper.idleMainLooper()
            // The button must start the Google activity for a result. It is captured here and
            // answered by hand.
            val request = shadowOf(onboarding).nextStartedActivityForResult
            assertEquals(2000, request.requestCode)
            // An account whose id is the given one and whose token is "token-" plus the id. The
            // prefill assertions below rely on that token.
            val account = GoogleSignInAccount.zaa("""{"id":"$id","tokenId":"token-$id","email":"$id@gmail.example",""" +
                """"givenName":"Gil","familyName":"Moss","expirationTime":"4102444800","obfuscatedIdentifier":"$id","grantedScopes":[]}""")
            // Delivers the answer to the activity's result handler under the extra key
            // "googleSignInAccount".
            shadowOf(onboarding).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
            ShadowLooper.idleMainLooper()
            return onboarding
        }

        val known = signIn("g-gil-7")
        // A linked id logs straight in and opens the main screen.
        waitUntil("the main screen") { known.started(MainActivity::class.java) != null }
        assertEquals("gil.google@example.com", users.user?.eMail)
        // Logged out, so the second sign-in starts from a clean state.
        users.logoutUser(UserRepository.LogoutReason.UserTriggered)

        val fresh = signIn("g-new-7")
        // An unknown id goes to sign-up with the Google id and token already in the registration,
        // and no one is logged in.
        waitUntil("the sign-up screen") { fresh.screen() is SignupFragment }
        val registration = androidx.lifecycle.ViewModelProvider(fresh)
            .get(com.melvirex.bandfriend.onboarding.OnboardingViewModel::class.java).registration
        assertEquals("g-new-7", registration.googleUserID)
        assertEquals("token-g-new-7", registration.googleAuthToken)
        assertFalse(users.isLoggedIn())
    }

    @Test
    fun theMainScreenSwitchesTabsBadgesTheInboxAndPromptsForActivation() {
        val bob = signUp("bob.main@example.com")
        val ann = signUp("ann.main@example.com")
        // ann signed up last, so she is the sender. The message waits unread for bob.
        onMain { ConversationService().sendMessage(ann, bob.identifier, "Rehearsal at 8?") }.ok()
        users.logoutUser(UserRepository.LogoutReason.UserTriggered)
        // Now bob is logged in, with one unread message.
        onMain { users.loginWithBandFriend("bob.main@example.com", "secret123") }.ok()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
        // One unread message gives a badge of 1.
        waitUntil("the inbox badge") { nav.getBadge(R.id.inbox)?.number == 1 }
        // A new, not yet activated user is asked to activate, once.
        assertNotNull(shownDialog(main.getString(R.string.welcome_message_dialog_title)))
        // The prompt clears isFirstLogin, so it does not show again.
        assertFalse(com.melvirex.bandfriend.preferences.UserPreferences.isFirstLogin)

        // Each tab has its own navigation graph whose id equals the menu item's id. Each click
        // must select the item, switch the host to that graph and put a page in it.
        for (tab in listOf(R.id.feed, R.id.discover, R.id.contacts, R.id.inbox, R.id.profile)) {
            nav.findViewById<View>(tab).performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(tab, nav.selectedItemId)
            val host = main.supportFragmentManager.primaryNavigationFragment as NavHostFragment
            assertEquals(tab, host.navController.graph.id)
            // Either the host's primary fragment or, if none is primary, any fragment it holds.
            assertNotNull(host.childFragmentManager.primaryNavigationFragment ?: host.childFragmentManager.fragments.firstOrNull())
        }
    }

    @Test
    fun pushesSendTheNewTokenAndOpenTheScreenOfEachEvent() {
        val cleo = signUp("cleo.push@example.com")
        // The post controller is built from the injection modules' provider functions, as the app
        // would, with cleo logged in.
        val controller = ApplicationModule.providePostController(app,
            AnalyticsModule.provideAnalyticsService(AnalyticsModule.provideFirebaseAnalytics(app)), users, app.twitterController)
        assertTrue(onMain { controller.postText("Push me", UserPost.PostVisibility.Public, false) })
        // Page 1 of cleo's posts, 20 per page. Her only post gives the post id the pushes carry.
        val post = onMain { FeedService().getMyPostsPaged(cleo, 1, 20) }.ok().first()
        // dev exists but is logged out when the first token arrives.
        account("dev.push@example.com")

        // A token that comes while logged out is kept and sent with the next login; later ones at once.
        val service = Robolectric.setupService(BandFriendFcmListenerService::class.java)
        // Comes while no one is logged in.
        service.onNewToken("fcm-token-9a")
        onMain { users.loginWithBandFriend("dev.push@example.com", "secret123") }.ok()
        // The login sent the kept token.
        assertEquals("fcm-token-9a", standIn("pushToken", "dev.push@example.com"))
        service.onNewToken("fcm-token-9b")
        // While logged in, a new token goes to the server asynchronously, hence the wait.
        waitUntil("the new token on the server") { standIn("pushToken", "dev.push@example.com") == "fcm-token-9b" }

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notifications = shadowOf(manager)
        fun push(type: String): Intent {
            // Cleared first, so single() below sees only this push's notification.
            manager.cancelAll()
            val message = RemoteMessage.Builder("dev@fcm.example").setData(mapOf("type" to type, "name" to "Cleo",
                "user-id" to cleo.identifier, "post-id" to post.identifier, "message" to "Hi")).build()
            // FCM calls in off the main thread (the avatar is loaded synchronously).
            val delivery = Thread { service.onMessageReceived(message) }.apply { start() }
            // Waits for both: the delivery thread has ended and a notification is posted.
            waitUntil("the $type notification") { !delivery.isAlive && notifications.allNotifications.isNotEmpty() }
            // The notification's PendingIntent keeps the intent it will start. That intent tells
            // which screen the push opens.
            return shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        }

        // A message opens the conversation with the sender.
        val chat = push("MessageReceived")
        assertEquals(ConversationActivity::class.java.name, chat.component?.className)
        assertEquals(cleo.identifier, chat.getStringExtra("profileId"))
        // Both types open the post's details, with the post serialized in the "post" extra.
        for (type in listOf("PostCommented", "postliked")) {
            val details = push(type)
            assertEquals(PostDetailsActivity::class.java.name, details.component?.className)
            assertEquals(post.identifier, ActivityObjectSerializer.deserializeUserPost(details.getStringExtra("post")!!).identifier)
        }
        // A profile like opens the liker's profile.
        val liker = push("ProfileLiked")
        assertEquals(MusicianHomeActivity::class.java.name, liker.component?.className)
        assertEquals(cleo.identifier, ActivityObjectSerializer.deserializeProfile(liker.getStringExtra("profile")!!).identifier)
        assertEquals(MainActivity::class.java.name, push("BandMemberRequestReceived").component?.className)
    }

    @Test
    fun theRatingPromptComesOnTheThirdLikeAndRateOpensTheStore() {
        // finn signs up last, so finn is logged in and likes eve's profile.
        val eve = signUp("eve.rate@example.com")
        signUp("finn.rate@example.com")
        val home = Robolectric.buildActivity(MusicianHomeActivity::class.java, Intent(app, MusicianHomeActivity::class.java)
            .putExtra("profile", ActivityObjectSerializer.serializeProfile(eve.profile))).setup().get()
        ShadowLooper.idleMainLooper()
        val like = home.findViewById<View>(R.id.button_fab_like)
        val prompt = home.getString(R.string.rating_prompt_message)
        // Two likes and two unlikes: the like count is 2, since unlikes are not counted.
        repeat(2) {
            like.performClick() // like
            like.performClick() // unlike, which does not count
        }
        ShadowLooper.idleMainLooper()
        assertNull(shownDialog(prompt))
        // The third like reaches 3, and the prompt appears.
        like.performClick()
        ShadowLooper.idleMainLooper()
        shownDialog(prompt)!!.press(DialogInterface.BUTTON_POSITIVE)
        assertNull(shownDialog(prompt))
        // Rating starts a VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).nextStartedActivity.action)
    }
}
