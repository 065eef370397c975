/*
 * Holds the signed-in user in memory, keeps a copy in a private app file through Java object
 * serialization, and routes account and profile changes to the remote user, profile and S3
 * services. Login, signup and restore set the web client's authentication, save credentials and
 * then run the shared post-login steps. Most changes call a service with the current user and, on
 * success, call refreshProfile, which saves the file again and publishes OnProfileUpdated. The
 * user property is the shared state: many methods force-unwrap it, so they need a prior login or
 * load(). Changes are announced on appEventFlowable, and profile broadcasts received through
 * LocalBroadcastManager feed profileRefreshed.
 */
package com.melvirex.bandfriend.repository

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.melvirex.bandfriend.analytics.AnalyticsInterface
import com.melvirex.bandfriend.controller.FacebookController
import com.melvirex.bandfriend.controller.GoogleController
import com.melvirex.bandfriend.controller.LocationController
import com.melvirex.bandfriend.controller.TwitterController
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.Registration
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.model.UserCredentials
import com.melvirex.bandfriend.model.UserCredentials.LoginAccountType
import com.melvirex.bandfriend.model.UserInstrument
import com.melvirex.bandfriend.model.UserInterests
import com.melvirex.bandfriend.model.UserMusicStyleCategories
import com.melvirex.bandfriend.model.UserPhoto
import com.melvirex.bandfriend.model.UserSkill
import com.melvirex.bandfriend.network.ProfileService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.S3Service
import com.melvirex.bandfriend.network.TBJSONWebServiceClient.Companion.setAuthentication
import com.melvirex.bandfriend.network.UserService
import com.melvirex.bandfriend.preferences.UserPreferences
import com.melvirex.bandfriend.util.ScalingUtilities
import com.melvirex.bandfriend.util.Utility
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Built by Hilt constructor injection. Construction also registers a local broadcast receiver in
 * init, so each instance listens for profile broadcasts from the moment it is created.
 */
class UserRepository
@Inject constructor(
    @ApplicationContext private val context: Context,
    private val credentials: UserCredentials,
    private val locationController: LocationController,
    private val facebookController: FacebookController,
    private val twitterController: TwitterController,
    private val googleController: GoogleController,
    private val analytics: AnalyticsInterface
) {

    // Null means logged out, and isLoggedIn only tests this. It is set by restore,
    // handlePostLogin, refreshUser and changeEmail. It is cleared by logoutUser and when a social
    // provider reports no session during restore.
    var user: User? = null

    // Public entry point for restoring a saved session, for example at app start. It returns
    // before the background profile refresh finishes.
    fun load() {
        restoreLoggedInUser()
    }

    // If the file is missing or does not hold a User, the exception is caught and printed and user
    // keeps its previous value. When the provider session is gone, only the in-memory user is
    // cleared and the file stays on disk.
    private fun restoreLoggedInUser() {
        try {
            val inputStream: FileInputStream =
                context.applicationContext.openFileInput("UserController.loggedInUser")

            val objectInputStream = ObjectInputStream(inputStream)
            user = objectInputStream.readObject() as User
            objectInputStream.close()

            // The account type picks the scheme name passed to setAuthentication. Any type other
            // than Facebook, Twitter or Google uses a null scheme with the stored username and
            // password, which is the same call that email login makes.
            when (credentials.accountType()) {
                LoginAccountType.Facebook -> {
                    if (!facebookController.isLoggedIn) {
                        user = null
                        return
                    }

                    setAuthentication("facebook", credentials.username(), credentials.password())
                }
                LoginAccountType.Twitter -> {
                    if (!twitterController.isLoggedIn()) {
                        user = null
                        return
                    }

                    setAuthentication("twitter", credentials.username(), credentials.password())
                }
                LoginAccountType.Google -> {
                    if (!googleController.isLoggedIn) {
                        user = null
                        return
                    }

                    setAuthentication("google", credentials.username(), credentials.password())
                }
                else -> setAuthentication(null, credentials.username(), credentials.password())
            }

            // This local val shadows the property. The force-unwrap holds because every branch
            // that cleared user has already returned.
            val user = user!!
            analytics.setEmail(user.eMail)
            analytics.setUserId(user.identifier)

            // The refresh runs detached in GlobalScope, so load() is not blocked by the network.
            // Callers first see the cached profile and later get an OnProfileUpdated event if the
            // refresh succeeds.
            GlobalScope.launch {
                refreshProfile()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    // Overwrites the file in MODE_PRIVATE with the current user. Errors are only printed, so
    // callers cannot tell whether the save worked.
    private fun saveLoggedInUser() {
        try {
            val outputStream: FileOutputStream =
                context.openFileOutput("UserController.loggedInUser", Context.MODE_PRIVATE)

            val objectOutputStream = ObjectOutputStream(outputStream)
            objectOutputStream.writeObject(user)
            objectOutputStream.close()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    private fun deleteLoggedInUser() {
        context.deleteFile("UserController.loggedInUser")
    }

    fun isLoggedIn(): Boolean {
        return user != null
    }

    // The login check runs again after the request returns because a logout can happen while the
    // request is awaited. Without the second check, the write into this.user!! would throw on a
    // null user.
    suspend fun refreshProfile(): Result<Profile> {
        if (!isLoggedIn()) {
            return Result.Failure(IllegalStateException("Not logged in"))
        }

        val profileService = ProfileService()

        return when (val result: Result<Profile> = profileService.getProfile(this.user!!.identifier)) {
            is Result.Success -> {
                if (!isLoggedIn()) {
                    Result.Failure(IllegalStateException("Not logged in"))
                } else {
                    this.user!!.profile = result.data
                    saveLoggedInUser()
                    appEventProcessor.onNext(AppEvent.OnProfileUpdated(result.data))
                    result
                }
            }
            is Result.Failure -> result
        }
    }

    // Runs on the main dispatcher. Authentication is set before handlePostLogin because that step
    // makes authenticated calls for language and push token. Credentials are saved, and the Login
    // event sent, only on success. A failure is returned unchanged with no state touched.
    suspend fun loginFacebookUser(userId: String, authToken: String): Result<User> {
        return withContext(Dispatchers.Main) {
            val userService = UserService()
            val result: Result<User> = userService.loginWithFacebook(userId, authToken)

            when (result) {
                is Result.Success -> {
                    setAuthentication("facebook", userId, authToken)
                    handlePostLogin(result.data)
                    credentials.setFacebookID(userId, authToken)
                    appEventProcessor.onNext(AppEvent.Login(LoginMethod.Facebook))
                }
                is Result.Failure -> Unit
            }

            result
        }
    }

    // Same sequence as the Facebook login, using the Twitter service call, Twitter credentials and
    // the Twitter login method.
    suspend fun loginTwitterUser(userId: String, authToken: String): Result<User> {
        return withContext(Dispatchers.Main) {
            val userService = UserService()
            val result: Result<User> = userService.loginWithTwitter(userId, authToken)

            when (result) {
                is Result.Success -> {
                    setAuthentication("twitter", userId, authToken)
                    handlePostLogin(result.data)
                    credentials.setTwitterID(userId, authToken)
                    appEventProcessor.onNext(AppEvent.Login(LoginMethod.Twitter))
                }
                is Result.Failure -> Unit
            }

            result
        }
    }

    // Same sequence as the Facebook login, using the Google service call, Google credentials and
    // the Google login method.
    suspend fun loginGoogleUser(userId: String, authToken: String): Result<User> {
        return withContext(Dispatchers.Main) {
            val userService = UserService()
            val result: Result<User> = userService.loginWithGoogle(userId, authToken)

            when (result) {
                is Result.Success -> {
                    setAuthentication("google", userId, authToken)
                    handlePostLogin(result.data)
                    credentials.setGoogleID(userId, authToken)
                    appEventProcessor.onNext(AppEvent.Login(LoginMethod.Google))
                }
                is Result.Failure -> Unit
            }

            result
        }
    }

    // Email login: passes a null scheme with the email and password, stores them as the username
    // credentials, and reports LoginMethod.Email.
    suspend fun loginWithBandFriend(email: String, password: String): Result<User> {
        return withContext(Dispatchers.Main) {
            val userService = UserService()
            val result: Result<User> = userService.loginWithBandFriend(email, password)

            when (result) {
                is Result.Success -> {
                    setAuthentication(null, email, password)
                    handlePostLogin(result.data)
                    credentials.setUsername(email, password)
                    appEventProcessor.onNext(AppEvent.Login(LoginMethod.Email))
                }
                is Result.Failure -> Unit
            }

            result
        }
    }

    // An invalid registration returns a Failure without any network call. On success, the email
    // and password become the stored credentials, whichever social token is present.
    suspend fun signupUser(registration: Registration): Result<User> {
        return withContext(Dispatchers.Main) {
            if (!registration.isValid) {
                Result.Failure(IllegalArgumentException("registration invalid"))
            } else {
                val languageCode: String = locationController.currentLanguageCode()

                val userService = UserService()
                val result: Result<User> = userService.signupUser(registration, languageCode)

                when (result) {
                    is Result.Success -> {
                        setAuthentication(null, registration.email, registration.password)
                        handlePostLogin(result.data)
                        credentials.setUsername(registration.email, registration.password)
                        // Both flags are set only for new accounts; logins through the methods
                        // above leave them untouched.
                        UserPreferences.isFirstLogin = true
                        UserPreferences.hasNewUserLoggedIn = true
                        // The first non-null token wins, in the order Facebook, Twitter, Google.
                        // For example, a registration with both Twitter and Google tokens reports
                        // Twitter.
                        var loginMethod = LoginMethod.Email

                        if (registration.facebookAuthToken != null) {
                            loginMethod = LoginMethod.Facebook
                        } else if (registration.twitterAuthToken != null) {
                            loginMethod = LoginMethod.Twitter
                        } else if (registration.googleAuthToken != null) {
                            loginMethod = LoginMethod.Google
                        }

                        appEventProcessor.onNext(AppEvent.Signup(loginMethod))
                    }
                    is Result.Failure -> Unit
                }

                result
            }
        }
    }

    // The user is set and saved first, because setUserLanguage and setUserPushNotificationToken
    // return false without a request while user is null. The language result is ignored. The token
    // is sent only when one was stored earlier in UserPreferences.
    internal suspend fun handlePostLogin(user: User) {
        this.user = user
        saveLoggedInUser()

        val languageCode = locationController.currentLanguageCode()
        setUserLanguage(languageCode)

        migrateMusicStyles()

        val pushNotificationDeviceToken = UserPreferences.pushNotificationDeviceToken

        if (pushNotificationDeviceToken != null) {
            setUserPushNotificationToken(pushNotificationDeviceToken)
        }
    }

    // Returns false without a request for an empty code or when logged out. It returns true only
    // when the server call succeeds.
    internal suspend fun setUserLanguage(languageCode: String): Boolean {
        if (Utility.isEmpty(languageCode) || this.user == null) {
            return false
        }

        val userService = UserService()
        val result = userService.changeLanguage(user!!, languageCode)
        return result is Result.Success
    }

    // Changes only the in-memory categories of the current profile and makes no network call. It
    // does nothing when logged out.
    private fun migrateMusicStyles() {
        if (!isLoggedIn()) {
            return
        }

        user!!
            .profile
            .userMusicStyleCategories
            .migrate()
    }

    // Registers the token and then refreshes the profile. It returns true only when both calls
    // succeed, and returns false without a request for an empty token or when logged out.
    suspend fun setUserPushNotificationToken(deviceToken: String): Boolean {
        if (Utility.isEmpty(deviceToken) || this.user == null) {
            return false
        }

        val userService = UserService()
        val result = userService.setPushNotificationToken(user!!, deviceToken)

        return if (result !is Result.Success<Boolean>) {
            false
        } else refreshProfile() is Result.Success<Profile>
    }

    // Only Facebook sessions are checked. This needs a user, a profile Facebook ID and a
    // controller auth token; a null in any of them throws. Both an invalid answer and a failed
    // request log out with LoggedInOtherDevice.
    suspend fun verifyLogin() {
        if (credentials.accountType() != LoginAccountType.Facebook) {
            return
        }

        val facebookID: String? = user!!.profile.facebookID
        val authToken = facebookController.authToken!!
        val userService = UserService()
        val result = userService.isFacebookAuthValid(user!!, facebookID!!, authToken)

        when (result) {
            is Result.Success -> when (result.data) {
                true -> Unit
                false -> logoutUser(LogoutReason.LoggedInOtherDevice)
            }
            is Result.Failure -> logoutUser(LogoutReason.LoggedInOtherDevice)
        }
    }

    // OnBeforeLogout is sent while user is still set, so subscribers can still read it. The user
    // is then cleared from memory and from the file, the Facebook and Twitter controllers are
    // logged out, and authentication is reset to all nulls before Logout carries the reason.
    fun logoutUser(reason: LogoutReason) {
        appEventProcessor.onNext(AppEvent.OnBeforeLogout)
        user = null
        deleteLoggedInUser()
        facebookController.logout()
        twitterController.logout()

        setAuthentication(null, null, null)

        appEventProcessor.onNext(AppEvent.Logout(reason))
    }

    // Does nothing when logged out. The service result is ignored.
    suspend fun startSession() {
        user?.let { user ->
            val userService = UserService()
            userService.startSession(user)
        }
    }

    // On Failure the user stays logged in and false is returned.
    suspend fun deleteAccount(): Boolean {
        if (user == null) {
            return false
        }

        val userService = UserService()
        val result: Result<Boolean> = userService.deleteAccount(user!!)

        // We logout the user even if the server reports that the account was not deleted.
        return if (result is Result.Success) {
            logoutUser(LogoutReason.DeleteAccount)
            // This return leaves the function directly with the server's flag, after logout has
            // already run.
            return result.data
        } else {
            false
        }
    }

    // Applies a profile only when its id equals the current user's identifier. A broadcast for
    // another profile, or one with a null id, is ignored unless the identifier is also null.
    fun profileRefreshed(profileID: String?, updatedProfile: Profile) {
        if (!isLoggedIn()) {
            return
        }

        if (user?.identifier != profileID) {
            return
        }

        user?.profile = updatedProfile
        saveLoggedInUser()

        migrateMusicStyles()
    }

    // Replaces the whole user object, profile included, with the server copy. Then it saves the
    // user and sends OnUserUpdated. A Failure leaves everything as it was.
    suspend fun refreshUser(): Result<User> {
        return withContext(Dispatchers.Main) {
            if (!isLoggedIn()) {
                return@withContext Result.Failure(IllegalStateException("Not logged in"))
            }

            val userService = UserService()
            val result = userService.refreshUser(user!!)

            when (result) {
                is Result.Success -> {
                    user = result.data
                    saveLoggedInUser()
                    appEventProcessor.onNext(AppEvent.OnUserUpdated)
                }
                is Result.Failure -> Unit
            }

            result
        }
    }

    // The post-to-Facebook preference follows the id: an empty or null id turns it off. The return
    // value is true only if the following profile refresh also succeeds.
    suspend fun setFacebookAuth(facebookUserId: String?, authToken: String?): Boolean {
        val userService = UserService()
        val result = userService.setFacebookAuth(user!!, facebookUserId, authToken)

        return when (result) {
            is Result.Success -> {
                UserPreferences.postStatusOnFacebook = !Utility.isEmpty(facebookUserId)
                refreshProfile() is Result.Success
            }
            is Result.Failure -> false
        }
    }

    // Same rules as setFacebookAuth, applied to the Twitter id and the post-to-Twitter preference.
    suspend fun setTwitterAuth(twitterUserId: String?, authToken: String?): Boolean {
        val userService = UserService()
        val result = userService.setTwitterAuth(user!!, twitterUserId, authToken)

        return when (result) {
            is Result.Success -> {
                UserPreferences.postStatusOnTwitter = !Utility.isEmpty(twitterUserId)
                refreshProfile() is Result.Success
            }
            is Result.Failure -> false
        }
    }

    // Unlike the Facebook and Twitter variants, this returns true once the server accepts,
    // whatever the profile refresh returns.
    suspend fun setGoogleAuth(googleUserId: String?, authToken: String?): Boolean {
        val userService = UserService()
        val result = userService.setGoogleAuth(user!!, googleUserId, authToken)

        return when (result) {
            is Result.Success -> {
                refreshProfile()
                true
            }
            is Result.Failure -> false
        }
    }

    // Returns true only when both the interests update and the profile refresh succeed.
    suspend fun setInterests(userInterests: UserInterests): Boolean {
        val userService = UserService()
        val result = userService.setInterests(user!!, userInterests)

        return when (result) {
            is Result.Success -> refreshProfile() is Result.Success
            is Result.Failure -> false
        }
    }

    // Empty passwords are rejected locally. requireNotNull throws IllegalArgumentException when
    // logged out. The new password replaces the authentication and the stored credentials only
    // when the server returns true, so later requests use it.
    suspend fun changePassword(password: String, newPassword: String): Boolean {
        if (Utility.isEmpty(password)
            || Utility.isEmpty(newPassword)) {
            return false
        }

        val userService = UserService()
        val result = userService.changePassword(requireNotNull(user), password, newPassword)

        return when (result) {
            is Result.Success -> {
                if (result.data) {
                    setAuthentication(null, user!!.eMail, newPassword)
                    credentials.setUsername(user!!.eMail, newPassword)
                }

                result.data
            }
            is Result.Failure -> false
        }
    }

    // After saving the server's user, restoreLoggedInUser reads the file back. That re-applies
    // authentication from the updated credentials and starts a background profile refresh
    // alongside the awaited one. The return value reflects only the awaited refresh.
    suspend fun changeEmail(newEmail: String): Boolean {
        if (Utility.isEmpty(newEmail)) {
            return false
        }

        val userService = UserService()
        val result = userService.changeEmail(requireNotNull(user), newEmail)

        return when (result) {
            is Result.Success -> {
                user = result.data
                credentials.setUsername(newEmail)
                saveLoggedInUser()
                restoreLoggedInUser()

                refreshProfile() is Result.Success
            }
            is Result.Failure -> false
        }
    }

    // The followed state is set on the profile before the request and is not reverted on failure.
    // OnFollowStateChanged is sent in both cases, and the profile reloads itself only on success.
    suspend fun followProfile(profile: Profile) {
        profile.setFollowed()
        analytics.profileFollowed(profile.identifier)

        val profileService = ProfileService(profile = profile)
        val result = profileService.follow(user!!.identifier)

        if (result is Result.Success) {
            profile.refresh()
        }

        return appEventProcessor.onNext(AppEvent.OnFollowStateChanged)
    }

    // Returns true once the unfollow succeeds. The event is sent only if the user's own profile
    // refresh also succeeds, and a Failure leaves the local unfollowed state in place.
    suspend fun unfollowProfile(profile: Profile): Boolean {
        profile.setUnfollowed()
        analytics.profileUnfollowed(profile.identifier)

        val profileService = ProfileService(profile = profile)
        val result = profileService.unfollow(user!!.identifier)

        return when (result) {
            is Result.Success -> {
                if (refreshProfile() is Result.Success) {
                    appEventProcessor.onNext(AppEvent.OnFollowStateChanged)
                }
                true
            }
            is Result.Failure -> false
        }
    }

    // Returns true only when both the account link and the profile refresh succeed.
    suspend fun setSoundCloudAccount(soundCloudID: String, tag: String): Boolean {
        val userService = UserService()
        val result = userService.setSoundCloudAccount(user!!, soundCloudID, tag)
        return when (result) {
            is Result.Success -> refreshProfile() is Result.Success
            is Result.Failure -> false
        }
    }

    // Returns true only when both the YouTube link and the profile refresh succeed.
    suspend fun setYouTubeAccount(username: String, channelId: String): Boolean {
        val userService = UserService()
        val result = userService.setYouTubeAccount(user!!, username, channelId)
        return when (result) {
            is Result.Success -> refreshProfile() is Result.Success
            is Result.Failure -> false
        }
    }

    // This method and the skill, instrument and music style methods below return true as soon as
    // the server accepts. The profile refresh result is ignored.
    suspend fun updateProfile(profile: Profile): Boolean {
        val profileService = ProfileService()
        val result = profileService.updateProfile(user!!, profile)

        return when (result) {
            is Result.Success -> {
                refreshProfile()
                true
            }
            is Result.Failure -> false
        }
    }

    suspend fun addSkill(userSkill: UserSkill): Boolean {
        val userService = UserService()
        val result = userService.addSkill(user!!, userSkill)

        return when (result) {
            is Result.Success -> {
                refreshProfile()
                true
            }
            is Result.Failure -> false
        }
    }

    suspend fun removeSkill(userSkill: UserSkill): Boolean {
        val userService = UserService()
        val result = userService.removeSkill(user!!, userSkill)

        return when (result) {
            is Result.Success -> {
                refreshProfile()
                true
            }
            is Result.Failure -> false
        }
    }

    suspend fun updateSkill(userSkill: UserSkill): Boolean {
        val userService = UserService()
        val result = userService.updateSkill(user!!, userSkill)

        return when (result) {
            is Result.Success -> {
                refreshProfile()
                true
            }
            is Result.Failure -> false
        }
    }

    suspend fun addInstrument(instrument: UserInstrument): Boolean {
        val userService = UserService()
        val result = userService.addInstrument(user!!, instrument)

        return when (result) {
            is Result.Success -> {
                // The server's result becomes the instrument's identifier, so later update or
                // remove calls on this object refer to the stored entry.
                instrument.identifier = result.data
                refreshProfile()
                true
            }
            is Result.Failure -> false
        }
    }

    suspend fun removeInstrument(instrument: UserInstrument): Boolean {
        val userService = UserService()
        val result = userService.removeInstrument(user!!, instrument)

        return when (result) {
            is Result.Success -> {
                refreshProfile()
                true
            }
            is Result.Failure -> false
        }
    }

    suspend fun updateInstrument(instrument: UserInstrument): Boolean {
        val userService = UserService()
        val result = userService.updateInstrument(user!!, instrument)

        return when (result) {
            is Result.Success -> {
                refreshProfile()
                true
            }
            is Result.Failure -> false
        }
    }

    // Steps run in order: cache the bitmap locally, upload to S3 (abort with false on failure),
    // store the photo in the user and the file, then register its identifier with the server. If
    // the server call fails, the local user already holds the new photo. On success, subscribers
    // can receive OnProfilePhotoChanged twice, from the main-thread callback and after a
    // successful refresh.
    suspend fun setProfilePhoto(image: Bitmap): Boolean {
        cacheProfilePhoto(image)
        val photo: UserPhoto = UserPhoto.photoWithImage(context, image, "profile", user!!)

        val s3Service = S3Service()

        if (!s3Service.uploadPhoto(context, photo)) {
            return false
        }

        user!!.profile.photo = photo
        saveLoggedInUser()

        val userService = UserService()
        val result = userService.setProfilePhoto(user!!, photo.identifier)

        return when (result) {
            is Result.Failure -> false
            is Result.Success -> {
                withContext(Dispatchers.Main) {
                    setProfilePhotoOnMain(photo)
                }

                if (refreshProfile() is Result.Success) {
                    appEventProcessor.onNext(AppEvent.OnProfilePhotoChanged)
                    true
                } else {
                    false
                }
            }
        }
    }

    // A null bitmap deletes the cached file instead of writing one. Write errors are printed and
    // not reported to the caller.
    private fun cacheProfilePhoto(bitmap: Bitmap?) {
        if (bitmap == null) {
            try {
                context.deleteFile("UserController.cachedProfilePhoto")
            } catch (exception: Exception) {
                exception.printStackTrace()
            }

            return
        }

        try {
            val fileOutputStream: FileOutputStream =
                context.openFileOutput("UserController.cachedProfilePhoto", Context.MODE_PRIVATE)

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream); //100-best quality
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    // Decodes the cached file, scaled and cropped to the default bounds. Any exception, such as a
    // missing file, yields null.
    fun cachedProfilePhoto(): Bitmap? {
        return try {
            val imagePath = context.getFileStreamPath("UserController.cachedProfilePhoto")

            ScalingUtilities.decodeStream(
                imagePath,
                DEFAULT_IMAGE_WIDTH,
                DEFAULT_IMAGE_HEIGHT,
                ScalingUtilities.ScalingLogic.CROP
            )
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }
    }

    // The local cache is deleted first. With no photo on the profile, this returns true without
    // any network call. An S3 delete failure returns false before the server or the profile is
    // changed.
    suspend fun clearProfilePhoto(): Boolean {
        cacheProfilePhoto(null)

        val photo: UserPhoto = user!!.profile.photo ?: return true

        val s3Service = S3Service()

        if (!s3Service.deletePhoto(photo)) {
            return false
        }

        user!!.profile.photo = photo
        saveLoggedInUser()

        val userService = UserService()
        // An empty identifier is what this code sends to clear the photo on the server.
        val result = userService.setProfilePhoto(user!!, "")

        return when (result) {
            is Result.Failure -> false
            is Result.Success -> {
                withContext(Dispatchers.Main) {
                    clearProfilePhotoOnMain(photo)
                }

                // The photo is cleared locally only after the server accepts, then the user is
                // saved and the event is sent.
                user!!.profile.photo = null
                saveLoggedInUser()
                appEventProcessor.onNext(AppEvent.OnProfilePhotoChanged)
                true
            }
        }
    }

    suspend fun setMusicStyles(userMusicStyleCategories: UserMusicStyleCategories): Boolean {
        val userService = UserService()
        val result = userService.updateMusicStyles(user!!, userMusicStyleCategories)

        return when (result) {
            is Result.Success -> {
                refreshProfile()
                true
            }
            is Result.Failure -> false
        }
    }

    // Analytics records the like only after the server accepts it. No local profile state is
    // changed.
    suspend fun likeProfile(profile: Profile): Boolean {
        val profileService = ProfileService(profile = profile)
        val result = profileService.like(user!!.identifier)

        return if (result is Result.Success) {
            analytics.profileLiked(profile.identifier)
            true
        } else {
            false
        }
    }

    // Same as likeProfile: the unlike is sent to analytics only after a successful request.
    suspend fun unlikeProfile(profile: Profile): Boolean {
        val profileService = ProfileService(profile = profile)
        val result = profileService.unlike(user!!.identifier)

        return if (result is Result.Success) {
            analytics.profileUnliked(profile.identifier)
            true
        } else {
            false
        }
    }

    // Prefers the device's current location and falls back to the location on the logged-in user's
    // profile. It returns null when neither is available.
    fun currentLocation(): Location? {
        return locationController.currentLocation() ?: user?.profile?.location
    }

    // A PublishProcessor keeps no history, so subscribers get only events sent after they
    // subscribe. Events are sent on whichever thread calls onNext.
    private val appEventProcessor: PublishProcessor<AppEvent> = PublishProcessor.create<AppEvent>()
    // Exposed as a Flowable so callers can subscribe but cannot send events.
    val appEventFlowable: Flowable<AppEvent> = appEventProcessor

    enum class LoginMethod {
        Email,
        Facebook,
        Twitter,
        Google
    }

    enum class LogoutReason {
        UserTriggered,
        LoggedInOtherDevice,
        DeleteAccount,
        UnlinkFacebook,
        UnlinkTwitter,
        UnlinkGoogle
    }

    // Event types published by this repository. Login and Signup carry the method, Logout carries
    // the reason, and OnProfileUpdated carries the refreshed profile.
    sealed class AppEvent {
        data class Login(val method: LoginMethod) : AppEvent()

        data class Signup(val method: LoginMethod) : AppEvent()

        data class Logout(val reason: LogoutReason) : AppEvent()

        object OnBeforeLogout : AppEvent()

        object OnProfilePhotoChanged: AppEvent()

        object OnUserUpdated : AppEvent()

        data class OnProfileUpdated(val profile: Profile) : AppEvent()

        object OnFollowStateChanged : AppEvent()
    }

    // region Receiver

    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Both actions are handled the same way. A missing profile extra is ignored, and the id
        // may be null, which profileRefreshed then ignores unless it matches.
        override fun onReceive(context: Context, intent: Intent) {
            when {
                intent.action == "Profile.NotificationProfileRefreshed" -> {
                    // Get extra data included in the Intent
                    val id = intent.getStringExtra("id")
                    val profileString = intent.getStringExtra("profile")

                    profileString?.let { profileJson ->
                        val profile: Profile =
                            ActivityObjectSerializer.deserializeProfile(profileJson)

                        profileRefreshed(id, profile)
                    }
                }
                intent.action == "Profile.NotificationProfileLoaded" -> {
                    // Get extra data included in the Intent
                    val id = intent.getStringExtra("id")
                    val profileString = intent.getStringExtra("profile")

                    profileString?.let { profileJson ->
                        val profile: Profile =
                            ActivityObjectSerializer.deserializeProfile(profileJson)

                        profileRefreshed(id, profile)
                    }
                }
            }
        }
    }

    // Kotlin runs property initializers and init blocks in order of appearance, so
    // mMessageReceiver is already assigned here. Moving this block above it would register a null
    // receiver.
    init {
        LocalBroadcastManager.getInstance(context).registerReceiver(
            mMessageReceiver, IntentFilter("Profile.NotificationProfileRefreshed")
        )
        LocalBroadcastManager.getInstance(context).registerReceiver(
            mMessageReceiver, IntentFilter("Profile.NotificationProfileLoaded")
        )
    }

    // endregion

    // region Callbacks
    private fun setProfilePhotoOnMain(photo: UserPhoto) {
        // The photo was already stored at upload time; this assigns it again and saves again after
        // the server accepts it.
        appEventProcessor.onNext(AppEvent.OnProfilePhotoChanged)
        user!!.profile.photo = photo
        saveLoggedInUser()
    }

    private fun clearProfilePhotoOnMain(photo: UserPhoto?) {
    }
    // endregion

    companion object {
        /**
         * Bounds passed to ScalingUtilities when the cached profile photo is decoded.
         */
        private const val DEFAULT_IMAGE_WIDTH = 1024
        private const val DEFAULT_IMAGE_HEIGHT = 1024
    }
}
