/*
 * Runs the login and signup flows for onboarding and reports their progress through authState.
 * Each login or signup call first posts an in-progress state, awaits the repository, then posts a
 * success or failure state tagged with the login method. The password, email, account-link and
 * photo helpers call a new service instance each time and hand the Result straight back without
 * touching authState. Because _authState.value is assigned directly, these suspend functions must
 * resume on the main thread.
 */
package com.melvirex.bandfriend.onboarding

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.melvirex.bandfriend.model.Registration
import com.melvirex.bandfriend.network.PhotoService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.UserService
import com.melvirex.bandfriend.repository.UserRepository
import javax.inject.Inject

class OnboardingViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    var isWaitingForTwitterResponse: Boolean = false
    /**
     * Holds registration details for callers; signup uses its argument rather than this field.
     */
    var registration = Registration()

    /**
     * Only this class writes the state, and observers see it read-only through authState.
     */
    private val _authState = MutableLiveData<AuthState>()
    val authState: LiveData<AuthState> = _authState

    enum class LoginMethod {
        ACCOUNT, FACEBOOK, TWITTER, GOOGLE
    }

    /**
     * Every state carries the LoginMethod so an observer can tell which flow it belongs to.
     */
    sealed class AuthState {
        data class LoggingIn(val method: LoginMethod) : AuthState()
        data class SigningUp(val method: LoginMethod) : AuthState()
        data class LoginSuccess(val method: LoginMethod) : AuthState()
        data class SignupSuccess(val method: LoginMethod) : AuthState()
        data class LoginFailure(val method: LoginMethod, val exception: Exception) : AuthState()
        data class SignupFailure(val method: LoginMethod, val exception: Exception) : AuthState()
    }

    suspend fun loginWithAccount(email: String, password: String) {
        _authState.value = AuthState.LoggingIn(LoginMethod.ACCOUNT)
        val result = userRepository.loginWithBandFriend(email, password)
        // If the Result is neither Success nor Failure, authState stays at LoggingIn.
        if (result is Result.Success) {
            _authState.value = AuthState.LoginSuccess(LoginMethod.ACCOUNT)
        } else if (result is Result.Failure) {
            _authState.value = AuthState.LoginFailure(LoginMethod.ACCOUNT, result.exception)
        }
    }

    /**
     * The Facebook, Twitter and Google logins follow the account login pattern and differ only in
     * the repository call and the method tag.
     */
    suspend fun loginFacebook(userId: String, authToken: String) {
        _authState.value = AuthState.LoggingIn(LoginMethod.FACEBOOK)
        val result = userRepository.loginFacebookUser(userId, authToken)
        if (result is Result.Success) {
            _authState.value = AuthState.LoginSuccess(LoginMethod.FACEBOOK)
        } else if (result is Result.Failure) {
            _authState.value = AuthState.LoginFailure(LoginMethod.FACEBOOK, result.exception)
        }
    }

    suspend fun loginTwitter(userId: String, authToken: String) {
        _authState.value = AuthState.LoggingIn(LoginMethod.TWITTER)
        val result = userRepository.loginTwitterUser(userId, authToken)
        if (result is Result.Success) {
            _authState.value = AuthState.LoginSuccess(LoginMethod.TWITTER)
        } else if (result is Result.Failure) {
            _authState.value = AuthState.LoginFailure(LoginMethod.TWITTER, result.exception)
        }
    }

    suspend fun loginGoogle(userId: String, authToken: String) {
        _authState.value = AuthState.LoggingIn(LoginMethod.GOOGLE)
        val result = userRepository.loginGoogleUser(userId, authToken)
        if (result is Result.Success) {
            _authState.value = AuthState.LoginSuccess(LoginMethod.GOOGLE)
        } else if (result is Result.Failure) {
            _authState.value = AuthState.LoginFailure(LoginMethod.GOOGLE, result.exception)
        }
    }

    suspend fun signup(registration: Registration) {
        // The first non-null, non-empty ID wins, in the order Facebook, Twitter, Google. For
        // example, facebookUserID "" with twitterUserID "t1" gives TWITTER, and no IDs at all
        // gives ACCOUNT.
        val method = when {
            registration.facebookUserID?.isNotEmpty() == true -> LoginMethod.FACEBOOK
            registration.twitterUserID?.isNotEmpty() == true -> LoginMethod.TWITTER
            registration.googleUserID?.isNotEmpty() == true -> LoginMethod.GOOGLE
            else -> LoginMethod.ACCOUNT
        }

        // The same method value tags SigningUp and the later success or failure state.
        _authState.value = AuthState.SigningUp(method)
        val result = userRepository.signupUser(registration)
        if (result is Result.Success) {
            _authState.value = AuthState.SignupSuccess(method)
        } else if (result is Result.Failure) {
            _authState.value = AuthState.SignupFailure(method, result.exception)
        }
    }

    /**
     * The caller must check the returned Result itself, since authState is not updated here.
     */
    suspend fun forgotPassword(email: String): Result<Boolean> = UserService().forgotPassword(email)

    suspend fun isEmailRegistered(email: String): Result<Boolean> =
        UserService().isEmailRegistered(email)

    /**
     * Both failure and any other non-success Result become null, so the caller cannot see the
     * exception.
     */
    suspend fun loadPhoto(photoUrl: String): Bitmap? {
        val result = PhotoService().load(photoUrl)
        return if (result is Result.Success) {
            result.data
        } else {
            null
        }
    }

    suspend fun isFacebookAccountLinked(userId: String): Result<Boolean> =
        UserService().isFacebookAccountLinked(userId)

    suspend fun isForgotPasswordTokenValid(email: String, token: String): Result<Boolean> =
        UserService().isForgotPasswordTokenValid(email, token)

    suspend fun resetPassword(email: String, token: String, password: String): Result<Boolean> =
        UserService().resetPassword(email, token, password)

    /**
     * The outcome is not posted to authState, so callers get no state change from this call.
     */
    suspend fun setProfilePhoto(bitmap: Bitmap) {
        userRepository.setProfilePhoto(bitmap)
    }
}
