package com.melvirex.bandfriend.onboarding

import android.content.Intent
import android.os.Bundle
import com.melvirex.bandfriend.controller.UpdateController
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.ui.activities.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {
    @Inject
    lateinit var updateController: UpdateController
    @Inject
    lateinit var userRepository: UserRepository

    /**
     * Routes straight to the next screen without drawing any layout of its own.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The catalog update (music styles, instruments, skill levels, interests) runs in the
        // background and outlives this screen.
        updateController.update(false, null)
        moveToNextActivity()
        finish() // so we can never come back to the SplashActivity
    }

    private fun moveToNextActivity() {
        if (userRepository.isLoggedIn()) {
            // The session is started in the background, so MainActivity opens without waiting for
            // it to finish.
            userRepository.user?.profile?.refresh()

            GlobalScope.launch {
                userRepository.startSession()
            }

            startActivity(Intent(this, MainActivity::class.java))
        } else {
            startActivity(Intent(this, OnboardingActivity::class.java))
        }
    }
}
