/*
 * Holds sign-up values, each nullable so they can be filled in piece by piece, plus optional
 * Facebook, Twitter and Google user IDs and tokens. isValid checks the required fields and clear
 * resets them.
 */
package com.melvirex.bandfriend.model

import android.graphics.Bitmap

import com.google.gson.annotations.Expose

data class Registration(
    @Expose var email: String? = null,
    @Expose var password: String? = null,
    @Expose var firstName: String? = null,
    @Expose var lastName: String? = null,
    @Expose var location: Location? = null,
    @Expose var photo: Bitmap? = null,
    @Expose var facebookUserID: String? = null,
    @Expose var facebookAuthToken: String? = null,
    @Expose var twitterUserID: String? = null,
    @Expose var twitterAuthToken: String? = null,
    @Expose var googleUserID: String? = null,
    @Expose var googleAuthToken: String? = null
) {

    /**
     * True only when email, password, first name and last name are non-null and non-empty and a
     * location is set. Photo and the social fields are not required.
     */
    val isValid: Boolean
        get() = !email.isNullOrEmpty() &&
                !password.isNullOrEmpty() &&
                !firstName.isNullOrEmpty() &&
                !lastName.isNullOrEmpty() &&
                location != null

    /**
     * Resets the core fields and the photo; the social user IDs and tokens keep their values.
     */
    fun clear() {
        email = null
        password = null
        firstName = null
        lastName = null
        location = null
        photo = null
    }
}
