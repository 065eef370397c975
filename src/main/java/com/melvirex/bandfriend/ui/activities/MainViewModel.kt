/*
 * Main-screen state holder that hands login checks and user refreshes to UserRepository and
 * decides whether to show an activation prompt. A received push token is saved locally first, and
 * sent to the repository only when a user is logged in. The inbox count is fetched for the current
 * user and falls back to zero.
 */
package com.melvirex.bandfriend.ui.activities

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.UserService
import com.melvirex.bandfriend.preferences.UserPreferences
import com.melvirex.bandfriend.repository.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class MainViewModel @Inject constructor(
		private val userRepository: UserRepository,
		private val savedStateHandle: SavedStateHandle
) : ViewModel() {

	suspend fun verifyLogin() {
		userRepository.verifyLogin()
	}

	fun onPushTokenReceived(token: String) {
		viewModelScope.launch {
			// Saved before the login check, so the token is kept even when it is not sent.
			UserPreferences.pushNotificationDeviceToken = token

			if (userRepository.isLoggedIn()) {
				userRepository.setUserPushNotificationToken(token)
			}
		}
	}

	suspend fun refreshUser() {
		userRepository.refreshUser()
	}

	fun isUserActivated(): Boolean {
		// A null user compares unequal to Activated, so it counts as not activated.
		return userRepository.user?.getActivationStatus() == User.ActivationStatus.Activated
	}

	fun shouldShowActivationPrompt(): Boolean {
		// Short-circuit order matters: the non-null assertion on user runs only when the user
		// is not activated.
		return UserPreferences.isFirstLogin
				 && !isUserActivated()
				 && userRepository.user!!.profile.userSinceDays() <= 1
	}

	suspend fun inboxCount(): Int {
		val user = userRepository.user ?: return 0
		val service = UserService()
		// A missing user or a failed request both give 0, so callers cannot tell an empty inbox
		// from an error.
		return when (val result = service.getInboxCount(user)) {
			is Result.Success -> result.data.toInt()
			is Result.Failure -> 0
		}
	}

}
