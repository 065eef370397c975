package com.melvirex.bandfriend

import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.network.ConversationService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.SearchService
import com.melvirex.bandfriend.repository.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Finding musicians nearby and writing to one, through the app's services, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    @Before
    fun setUp() = bootLikeADevice()

    @Test
    fun aMusicianFoundNearbyGetsTheMessage() {
        val erik = signUp("erik@example.com", "Hamburg", 53.55f, 9.99f)
        val gus = signUp("gus@example.com", "Munich", 48.14f, 11.58f)
        val fay = signUp("fay@example.com", "Hamburg", 53.56f, 10.00f)

        val near = onMain {
            SearchService().getPagedProfiles(fay.identifier, 53.56f, 10.00f, 50f, null, null, null, null,
                null, null, null, null, null, null, null, null, 1, 20)
        }
        val found = near.ok().map { it.identifier }
        assertTrue(erik.identifier in found)
        assertTrue(gus.identifier !in found)

        val chat = ConversationService()
        assertTrue(onMain { chat.sendMessage(fay, erik.identifier, "Jam on Sunday?") } is Result.Success)
        val users = BandFriendApplication.get().userRepository
        users.logoutUser(UserRepository.LogoutReason.UserTriggered)
        onMain { users.loginWithBandFriend("erik@example.com", "secret123") }.ok()
        val conversation = onMain { chat.getConversationPaged(erik, fay.identifier, 1, 20) }
        assertEquals(listOf("Jam on Sunday?"), conversation.ok().messages.map { it.message })
    }
}
