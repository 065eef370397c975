package com.melvirex.bandfriend

import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.injection.AnalyticsModule
import com.melvirex.bandfriend.injection.ApplicationModule
import com.melvirex.bandfriend.model.UserPost
import com.melvirex.bandfriend.model.UserPostText
import com.melvirex.bandfriend.network.FeedService
import com.melvirex.bandfriend.network.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Posting and the feeds, through PostController and FeedService, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class FeedTest {
    @Before
    fun setUp() = bootLikeADevice()

    private fun postController() = BandFriendApplication.get().let { app ->
        ApplicationModule.providePostController(
            app,
            AnalyticsModule.provideAnalyticsService(AnalyticsModule.provideFirebaseAnalytics(app)),
            app.userRepository,
            app.twitterController
        )
    }

    private fun texts(result: Result<List<UserPost>>) =
        result.ok().filterIsInstance<UserPostText>().map { it.text }

    @Test
    fun aPostedTextShowsInTheFeedsAndTakesComments() {
        val carla = signUp("carla@example.com")
        assertTrue(onMain { postController().postText("Gig tonight", UserPost.PostVisibility.Public, false) })

        val feeds = FeedService()
        assertTrue("Gig tonight" in texts(onMain { feeds.getAllPostsPaged(carla, 1, 20) }))
        assertEquals(listOf("Gig tonight"), texts(onMain { feeds.getMyPostsPaged(carla, 1, 20) }))

        val dan = signUp("dan@example.com")
        assertEquals(emptyList<String>(), texts(onMain { feeds.getMyPostsPaged(dan, 1, 20) }))
        val post = onMain { feeds.getAllPostsPaged(dan, 1, 20) }.ok()
            .first { (it as UserPostText).text == "Gig tonight" }
        assertTrue(onMain { feeds.postComment(dan.identifier, post.identifier, "See you there") } is Result.Success)
        assertTrue(onMain { feeds.likePost(dan.identifier, post.identifier) } is Result.Success)

        val comments = onMain { feeds.getPostCommentsPaged(dan.identifier, post.identifier, 1, 20) }
        assertEquals(listOf("See you there"), comments.ok().map { it.text })
        val likes = onMain { feeds.getPostLikes(dan.identifier, post.identifier) }
        assertEquals(listOf(dan.identifier), likes.ok().map { it.profile?.identifier })
    }
}
