/*
 * Sends each AnalyticsInterface call to Firebase Analytics as a named event, packing any argument
 * into a Bundle. Enum arguments are lower-cased with the device locale before logging, while ids,
 * emails and filter names are passed unchanged. Calls that carry no data log with null parameters.
 * The user id and email are set as user-level values rather than events, so they apply to events
 * logged after them.
 */
package com.melvirex.bandfriend.analytics

import android.os.Bundle
import com.melvirex.bandfriend.model.FeedType
import com.melvirex.bandfriend.repository.UserRepository
import java.util.Locale

/**
 * Wraps the library's analytics instance. The class shares that type's simple name, so the library
 * type is written fully qualified.
 */
class FirebaseAnalytics(private val firebaseAnalytics: com.google.firebase.analytics.FirebaseAnalytics)
    : AnalyticsInterface {

    override fun setUserId(userId: String) {
        firebaseAnalytics.setUserId(userId)
    }

    override fun setEmail(email: String) {
        // Stored as a user property under "email" rather than as event data, so it stays attached
        // until it is set again.
        firebaseAnalytics.setUserProperty("email", email)
    }

    override fun login(method: UserRepository.LoginMethod) {
        val bundle = Bundle()
        bundle.putString("method", method.toString().lowercase(Locale.getDefault()))
        firebaseAnalytics.logEvent("login", bundle)
    }

    override fun signup(method: UserRepository.LoginMethod) {
        val bundle = Bundle()
        bundle.putString("method", method.toString().lowercase(Locale.getDefault()))
        // Encodes the method the same way as login, but under the event name "sign_up".
        firebaseAnalytics.logEvent("sign_up", bundle)
    }

    override fun logout(reason: UserRepository.LogoutReason) {
        val bundle = Bundle()
        // The logout reason is stored under the key "method", not "reason", so anything reading
        // logout events must use that key.
        bundle.putString("method", reason.toString().lowercase(Locale.getDefault()))
        firebaseAnalytics.logEvent("logout", bundle)
    }

    override fun chatMessageSent() {
        // Passing null logs the event with no parameters.
        firebaseAnalytics.logEvent("chatMessageSent", null)
    }

    override fun postCreated(type: AnalyticsInterface.PostType) {
        val bundle = Bundle()
        // For example, PostType.Photo is logged as type "photo".
        bundle.putString("type", type.toString().lowercase(Locale.getDefault()))
        firebaseAnalytics.logEvent("postCreated", bundle)
    }

    override fun profileViewed(id: String) {
        val bundle = Bundle()
        bundle.putString("id", id)
        firebaseAnalytics.logEvent("profileViewed", bundle)
    }

    override fun bandViewed(id: String) {
        val bundle = Bundle()
        bundle.putString("id", id)
        firebaseAnalytics.logEvent("bandViewed", bundle)
    }

    override fun profileFollowed(id: String) {
        val bundle = Bundle()
        bundle.putString("id", id)
        firebaseAnalytics.logEvent("profileFollowed", bundle)
    }

    override fun profileUnfollowed(id: String) {
        val bundle = Bundle()
        bundle.putString("id", id)
        firebaseAnalytics.logEvent("profileUnfollowed", bundle)
    }

    override fun profileLiked(id: String) {
        val bundle = Bundle()
        bundle.putString("id", id)
        firebaseAnalytics.logEvent("profileLiked", bundle)
    }

    override fun profileUnliked(id: String) {
        val bundle = Bundle()
        bundle.putString("id", id)
        firebaseAnalytics.logEvent("profileUnliked", bundle)
    }

    override fun deleteAccount(email: String) {
        val bundle = Bundle()
        bundle.putString("email", email)
        // The account email goes out as an event parameter, separate from the user property set in
        // setEmail.
        firebaseAnalytics.logEvent("deleteAccount", bundle)
    }

    override fun deleteAccountConfirmed(email: String) {
        val bundle = Bundle()
        bundle.putString("email", email)
        firebaseAnalytics.logEvent("deleteAccountConfirmed", bundle)
    }

    override fun feedSelected(type: FeedType) {
        val bundle = Bundle()
        // Uses FeedType.title() as the value, unlike the other enum arguments, which use the
        // lower-cased constant name.
        bundle.putString("type", type.title())
        firebaseAnalytics.logEvent("feedSelected", bundle)
    }

    override fun searchMusicians() {
        firebaseAnalytics.logEvent("searchMusicians", null)
    }

    override fun searchBands() {
        firebaseAnalytics.logEvent("searchBands", null)
    }

    override fun musicianAllFilters() {
        firebaseAnalytics.logEvent("musicianAllFilters", null)
    }

    override fun musicianClearFilters() {
        firebaseAnalytics.logEvent("musicianClearFilters", null)
    }

    override fun musicianFilterSelected(name: String) {
        val bundle = Bundle()
        // The filter name is logged exactly as callers pass it, so report values match those
        // strings.
        bundle.putString("name", name)
        firebaseAnalytics.logEvent("musicianFilterSelected", bundle)
    }

    override fun bandAllFilters() {
        firebaseAnalytics.logEvent("bandAllFilters", null)
    }

    override fun bandClearFilters() {
        firebaseAnalytics.logEvent("bandClearFilters", null)
    }

    override fun bandFilterSelected(name: String) {
        val bundle = Bundle()
        bundle.putString("name", name)
        firebaseAnalytics.logEvent("bandFilterSelected", bundle)
    }

    /**
     * This and the menu and help actions below each log a bare event named after the method, with
     * no parameters.
     */
    override fun support() {
        firebaseAnalytics.logEvent("support", null)
    }

    override fun faq() {
        firebaseAnalytics.logEvent("faq", null)
    }

    override fun shareApp() {
        firebaseAnalytics.logEvent("shareApp", null)
    }

    override fun rateApp() {
        firebaseAnalytics.logEvent("rateApp", null)
    }

    override fun privacy() {
        firebaseAnalytics.logEvent("privacy", null)
    }

    override fun terms() {
        firebaseAnalytics.logEvent("terms", null)
    }

    override fun melvirex() {
        firebaseAnalytics.logEvent("melvirex", null)
    }

    override fun submitFeedback() {
        firebaseAnalytics.logEvent("submitFeedback", null)
    }

    override fun chatWithUs() {
        firebaseAnalytics.logEvent("chatWithUs", null)
    }

    /**
     * Only the fact that a link was pasted is recorded. The link itself is not sent.
     */
    override fun pastedYouTubeLink() {
        firebaseAnalytics.logEvent("pastedYouTubeLink", null)
    }

    override fun pastedSoundCloudLink() {
        firebaseAnalytics.logEvent("pastedSoundCloudLink", null)
    }
}
