package com.melvirex.bandfriend

import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.model.Registration
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.exception.UserWebServiceException
import com.melvirex.bandfriend.network.exception.UserWebServiceException.UserWebServiceError
import com.melvirex.bandfriend.repository.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sign-up and log-in through UserRepository, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val users get() = BandFriendApplication.get().userRepository

    @Before
    fun setUp() = bootLikeADevice()

    private fun register(email: String): Result<User> = onMain {
        users.signupUser(
            Registration(
                email, "secret123", "Ann", "Lee",
                Location(city = "Berlin", countryCode = "DE", privateLatitude = 52.52f, privateLongitude = 13.40f)
            )
        )
    }

    private fun errorOf(result: Result<User>) =
        ((result as Result.Failure).exception as UserWebServiceException).error

    @Test
    fun signUpThenLogIn() {
        val signup = register("ann@example.com")
        assertTrue(signup.toString(), signup is Result.Success)
        assertTrue(users.isLoggedIn())
        users.logoutUser(UserRepository.LogoutReason.UserTriggered)
        assertFalse(users.isLoggedIn())

        val login = onMain { users.loginWithBandFriend("ann@example.com", "secret123") }
        assertEquals("ann@example.com", (login as Result.Success).data.eMail)
        assertTrue(users.isLoggedIn())
    }

    @Test
    fun refusalsCarryTheErrorTheLoginScreenChecks() {
        register("bob@example.com")
        users.logoutUser(UserRepository.LogoutReason.UserTriggered)

        assertEquals(UserWebServiceError.InvalidCredentials,
            errorOf(onMain { users.loginWithBandFriend("bob@example.com", "wrongpass1") }))
        assertEquals(UserWebServiceError.NotRegistered,
            errorOf(onMain { users.loginWithBandFriend("nobody@example.com", "secret123") }))
        assertEquals(UserWebServiceError.AlreadyRegistered, errorOf(register("bob@example.com")))
        assertFalse(users.isLoggedIn())
    }
}
