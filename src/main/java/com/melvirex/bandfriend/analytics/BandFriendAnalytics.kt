/*
 * Turns user-session events from UserRepository into analytics calls. On construction it
 * subscribes to the app event stream. Login and signup first set the email and user id and then
 * log the event with its method. Logout logs only its reason.
 */
package com.melvirex.bandfriend.analytics

import com.melvirex.bandfriend.repository.UserRepository
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class BandFriendAnalytics @Inject constructor(
        private val analytics: AnalyticsInterface,
        private val userRepository: UserRepository
) {
    init {
        observeAppEvents()
    }

    private fun observeAppEvents(): Disposable = userRepository.appEventFlowable
            .doOnNext {
                when (it) {
                    is UserRepository.AppEvent.Login -> {
                        // If no user is loaded when the event arrives, nothing is recorded, not
                        // even the login event itself.
                        userRepository.user?.let { user ->
                            analytics.setEmail(user.eMail)
                            analytics.setUserId(user.identifier)
                            analytics.login(it.method)
                        }
                    }
                    is UserRepository.AppEvent.Signup -> {
                        userRepository.user?.let { user ->
                            analytics.setEmail(user.eMail)
                            analytics.setUserId(user.identifier)
                            analytics.signup(it.method)
                        }
                    }
                    is UserRepository.AppEvent.Logout -> analytics.logout(it.reason)
                    else -> {}
                }
            }
            .subscribe()
}
