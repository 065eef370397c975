/*
 * Declares every analytics call the app can make: identity setters, account and social actions,
 * feed and search filter choices, menu taps and pasted media links. FirebaseAnalytics implements
 * it, and BandFriendAnalytics calls the identity and session methods in response to user events.
 */
package com.melvirex.bandfriend.analytics

import com.melvirex.bandfriend.model.FeedType
import com.melvirex.bandfriend.repository.UserRepository

interface AnalyticsInterface {
    /**
     * BandFriendAnalytics calls both identity setters before logging a login or signup, so that
     * event is tied to the user.
     */
    fun setUserId(userId: String)
    fun setEmail(email: String)

    fun login(method: UserRepository.LoginMethod)
    fun signup(method: UserRepository.LoginMethod)
    fun logout(reason: UserRepository.LogoutReason)
    fun chatMessageSent()
    fun postCreated(type: PostType)
    fun profileViewed(id: String)
    fun bandViewed(id: String)
    fun profileFollowed(id: String)
    fun profileUnfollowed(id: String)
    fun profileLiked(id: String)
    fun profileUnliked(id: String)
    fun deleteAccount(email: String)
    fun deleteAccountConfirmed(email: String)

    fun feedSelected(type: FeedType)
    fun searchMusicians()
    fun searchBands()
    fun musicianAllFilters()
    fun musicianClearFilters()
    fun musicianFilterSelected(name: String)
    fun bandAllFilters()
    fun bandClearFilters()
    fun bandFilterSelected(name: String)

    fun support()
    fun faq()
    fun shareApp()
    fun rateApp()
    fun privacy()
    fun terms()
    fun melvirex()
    fun submitFeedback()
    fun chatWithUs()

    fun pastedYouTubeLink()
    fun pastedSoundCloudLink()

    /**
     * Implementations log the lower-cased constant name, so Photo becomes "photo".
     */
    enum class PostType { Text, Photo, Audio, Video }
}
