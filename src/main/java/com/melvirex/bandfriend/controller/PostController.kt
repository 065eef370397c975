/*
 * Creates and deletes the signed-in user's posts through the feed, asset and S3 services,
 * optionally mirrors new posts to Twitter, and announces changes on a shared event stream. Each
 * post method runs the same steps in order: it records analytics and sends the post to the feed.
 * It returns false if the feed fails, then posts to Twitter only if asked. Only when that last
 * step succeeds does it emit OnPostCreated and refresh the profile. Every method dereferences
 * userRepository.user with !!, so a signed-in user is a precondition. Subscribers to
 * appEventFlowable get only events emitted after they subscribe.
 */
package com.melvirex.bandfriend.controller

import android.content.Context

import com.melvirex.bandfriend.analytics.AnalyticsInterface
import com.melvirex.bandfriend.model.S3Photo
import com.melvirex.bandfriend.model.SoundCloudTrack
import com.melvirex.bandfriend.model.UserPhoto
import com.melvirex.bandfriend.model.UserPost
import com.melvirex.bandfriend.model.UserPostPhoto
import com.melvirex.bandfriend.model.YouTubeVideo
import com.melvirex.bandfriend.network.AssetService
import com.melvirex.bandfriend.network.FeedService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.S3Service
import com.melvirex.bandfriend.repository.UserRepository

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import javax.inject.Inject

class PostController @Inject constructor(
    private val analytics: AnalyticsInterface,
    private val userRepository: UserRepository,
    private val twitterController: TwitterController,
    @ApplicationContext private val context: Context
) {

    sealed class AppEvent {
        object OnPostCreated : AppEvent()
        object OnPostDeleted : AppEvent()
    }

    /**
     * Only this class can emit events; callers see the processor as the read-only Flowable below.
     */
    private val appEventProcessor = PublishProcessor.create<AppEvent>()
    val appEventFlowable: Flowable<AppEvent> = appEventProcessor

    suspend fun postText(
        text: String,
        visibility: UserPost.PostVisibility,
        postOnTwitter: Boolean
    ): Boolean {
        // Analytics is recorded before the network call, so a post that then fails still counts as
        // created.
        analytics.postCreated(AnalyticsInterface.PostType.Text)
        val userPost = FeedService().postText(
            userRepository.user!!.identifier,
            text,
            visibility
        )
        if (userPost is Result.Failure) {
            return false
        }
        // With postOnTwitter false, this step counts as success, so the result rests on the feed
        // call alone.
        val successPostTwitter = if (postOnTwitter) {
            twitterController.postStatus(text)
        } else {
            true
        }
        if (successPostTwitter) {
            appEventProcessor.onNext(AppEvent.OnPostCreated)
            userRepository.refreshProfile()
        }
        // False here can also mean the feed post exists but the Twitter post failed; in that case
        // no event is emitted and no refresh happens.
        return successPostTwitter
    }

    suspend fun postPhotos(
        text: String = "",
        photos: ArrayList<UserPhoto>,
        visibility: UserPost.PostVisibility,
        postOnTwitter: Boolean
    ): Boolean {
        analytics.postCreated(AnalyticsInterface.PostType.Photo)
        // Every item must be an S3Photo, or the cast throws ClassCastException. Uploads run one by
        // one before the feed post, and their results are not checked.
        photos.forEach {
            val photo = it as S3Photo
            S3Service().uploadPhoto(context, photo)
        }
        val userPost = FeedService().postPhotos(
            photos,
            userRepository.user!!.identifier,
            text,
            visibility)
        if (userPost is Result.Failure) {
            return false
        }
        val successPostTwitter = if (postOnTwitter) {
            // Only the first photo goes to Twitter. With an empty list, photos[0] throws
            // IndexOutOfBoundsException even though the feed post has already succeeded.
            twitterController.postPhoto(text, photos[0])
        } else {
            true
        }
        if (successPostTwitter) {
            appEventProcessor.onNext(AppEvent.OnPostCreated)
            userRepository.refreshProfile()
        }
        return successPostTwitter
    }

    suspend fun postSoundCloudTrack(
        text: String = "",
        track: SoundCloudTrack,
        visibility: UserPost.PostVisibility,
        postOnTwitter: Boolean
    ): Boolean {
        analytics.postCreated(AnalyticsInterface.PostType.Audio)
        val userPost = FeedService().postSoundCloudTrack(
            userRepository.user!!.identifier,
            text,
            track,
            visibility
        )
        if (userPost is Result.Failure) {
            return false
        }
        val successPostTwitter = if (postOnTwitter) {
            // The tweet is the text, a space, then the permalink. For example, "New song" becomes
            // "New song " followed by the link, and empty text leaves a leading space.
            twitterController.postStatus("$text ${track.permalinkURL}")
        } else {
            true
        }
        if (successPostTwitter) {
            appEventProcessor.onNext(AppEvent.OnPostCreated)
            userRepository.refreshProfile()
        }
        return successPostTwitter
    }

    suspend fun postYouTubeVideo(
        text: String = "",
        video: YouTubeVideo,
        visibility: UserPost.PostVisibility,
        postOnTwitter: Boolean
    ): Boolean {
        analytics.postCreated(AnalyticsInterface.PostType.Video)
        val userPost = FeedService().postYouTubeVideo(
            userRepository.user!!.identifier,
            text,
            video,
            visibility
        )
        if (userPost is Result.Failure) {
            return false
        }
        val successPostTwitter = if (postOnTwitter) {
            twitterController.postStatus("$text ${video.url()}")
        } else {
            true
        }
        if (successPostTwitter) {
            appEventProcessor.onNext(AppEvent.OnPostCreated)
            userRepository.refreshProfile()
        }
        return successPostTwitter
    }

    suspend fun deletePost(userPost: UserPost): Boolean {
        val result = FeedService().deletePost(
            userRepository.user!!,
            userPost.identifier
        )
        // Any result that is not Success returns false, not only Failure.
        if (result !is Result.Success) {
            return false
        }
        // The type check guards the cast to UserPostPhoto; only photo posts have S3 files to
        // remove.
        if (userPost.type == UserPost.UserPostType.Photos) {
            val photoPost = userPost as UserPostPhoto
            val prevRepositoryResult = S3Service().deletePhotos(photoPost.photos)
            // Only photo deletions refresh the profile. Other types return true with no refresh,
            // and deletePost never emits OnPostDeleted.
            if (prevRepositoryResult) {
                userRepository.refreshProfile()
            }
            return prevRepositoryResult
        }
        return true
    }

    suspend fun deletePhotosWithPosts(
        userPhotos: List<S3Photo>): Boolean {
        val result = AssetService().deletePhotos(
            userRepository.user!!.identifier,
            userPhotos
        )
        if (result !is Result.Success) {
            return false
        }
        // S3 files are removed only after the asset service succeeds. This boolean decides the
        // return value, the refresh and the OnPostDeleted event.
        val prevRepositoryResult = S3Service().deletePhotos(userPhotos)
        if (prevRepositoryResult) {
            userRepository.refreshProfile()
            appEventProcessor.onNext(AppEvent.OnPostDeleted)
        }
        return prevRepositoryResult
    }
}
