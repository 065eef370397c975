/*
 * Wraps the remote web service's user-account calls as suspend functions that return a Result
 * instead of throwing. Every method follows one path: it switches to Dispatchers.Default, puts its
 * arguments into a map of named parameters, and passes that map with a remote method name to the
 * client's performRequest. It then reads its answer from the response's `result` entry. Every
 * exception raised on the way, including lookups of missing JSON keys, ends in the private failure
 * helper. The class keeps no state beyond the client, so its methods need no particular order of
 * calls.
 */
package com.melvirex.bandfriend.network

import com.melvirex.bandfriend.model.Preferences
import com.melvirex.bandfriend.model.Registration
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.model.UserInstrument
import com.melvirex.bandfriend.model.UserInterests
import com.melvirex.bandfriend.model.UserMusicStyleCategories
import com.melvirex.bandfriend.model.UserSkill
import com.melvirex.bandfriend.network.exception.TBJSONWebServiceClientException
import com.melvirex.bandfriend.network.exception.UserWebServiceException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The client defaults to BandFriendWebService.webService, and passing another
 * TBJSONWebServiceClient points every method here at that client instead. The failure helper below
 * is the single exit for thrown exceptions. Only TBJSONWebServiceClientException is converted, so
 * a NullPointerException or a JSON lookup error reaches the caller as Result.Failure carrying that
 * original exception.
 */
class UserService(private val client: TBJSONWebServiceClient = BandFriendWebService.webService) {
    /** The service's error codes reach the screens as a UserWebServiceException. */
    private fun failure(ex: Exception) =
        Result.Failure(if (ex is TBJSONWebServiceClientException) UserWebServiceException(ex) else ex)

    /**
     * Returns the server's success flag as the value. A false answer still comes back as
     * Result.Success(false), unlike startSession and the other methods further down that turn
     * false into a Failure.
     */
    suspend fun forgotPassword(email: String): Result<Boolean> {
        // withContext suspends the caller until the block finishes and returns the block's last
        // expression, so the value of the try branch or the catch branch becomes the method's
        // result.
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf(
                    "email" to email
                )

                val result = client.performRequest("forgotUserPassword", params)
                // The response must hold a `result` object with a boolean `success`. If either is
                // missing, the lookup throws and the catch below returns a Failure instead of a
                // value.
                Result.Success(result.getJSONObject("result")
                    .getBoolean("success"))
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    /**
     * The Boolean is the server's answer. Success(false) means the call worked and the answer was
     * false, while Failure means the request or the reading of its response threw.
     */
    suspend fun isEmailRegistered(email: String): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf(
                    "email" to email
                )

                val result = client.performRequest("checkEMailRegistration", params)
                Result.Success(result.getJSONObject("result")
                    .getBoolean("success"))
            }
            catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    /**
     * The three account-existence checks differ only in the remote method name and the key that
     * carries the id: twitterID here, and facebookID and googleUserID below.
     */
    suspend fun isTwitterAccountLinked(userId: String): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf(
                    "twitterID" to userId
                )

                val result = client.performRequest("doesTwitterAccountExist", params)
                Result.Success(result.getJSONObject("result")
                    .getBoolean("success"))
            }
            catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    suspend fun isFacebookAccountLinked(userId: String): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf(
                    "facebookID" to userId
                )

                // The Facebook check calls the remote method doesAccountExist, which has no
                // provider in its name, while Twitter and Google each call a method named for
                // their provider.
                val result = client.performRequest("doesAccountExist", params)
                Result.Success(result.getJSONObject("result")
                    .getBoolean("success"))
            }
            catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    suspend fun isGoogleAccountLinked(userId: String): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf(
                    "googleUserID" to userId
                )

                val result = client.performRequest("doesGoogleAccountExist", params)
                Result.Success(result.getJSONObject("result")
                    .getBoolean("success"))
            }
            catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    /**
     * Sends the email and token pair as two keys. resetPassword below sends the same two keys plus
     * newPassword.
     */
    suspend fun isForgotPasswordTokenValid(email: String, token: String): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf(
                    "email" to email,
                    "token" to token
                )

                val result = client.performRequest("isForgotPasswordTokenValid", params)
                Result.Success(result.getJSONObject("result")
                    .getBoolean("success"))
            }
            catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    suspend fun resetPassword(email: String, token: String, password: String): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf(
                    "email" to email,
                    "token" to token,
                    "newPassword" to password
                )

                val result = client.performRequest("resetUserPassword", params)
                Result.Success(result.getJSONObject("result")
                    .getBoolean("success"))
            }
            catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    /**
     * Logs in with a Facebook id and auth token and builds the User from the response's `result`
     * object.
     */
    suspend fun loginWithFacebook(userId: String, authToken: String): Result<User> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf(
                    "facebookID" to userId,
                    "authToken" to authToken
                )
                val result = client.performRequest("loginFacebookUser", params)

                // User.fromJson can return null. That case becomes a Failure with the message
                // "user is not set", so a Success here always carries a parsed User.
                val user = User.fromJson(result.getJSONObject("result"))
                if(user != null) {
                    Result.Success(user)
                } else {
                    Result.Failure(Exception("user is not set"))
                }
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    /**
     * Same flow as loginWithFacebook, with twitterID as the id key and loginTwitterUser as the
     * remote method.
     */
    suspend fun loginWithTwitter(userId: String, authToken: String): Result<User> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf(
                    "twitterID" to userId,
                    "authToken" to authToken
                )
                val result = client.performRequest("loginTwitterUser", params)

                val user = User.fromJson(result.getJSONObject("result"))
                if(user != null) {
                    Result.Success(user)
                } else {
                    Result.Failure(Exception("user is not set"))
                }
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    /**
     * Same flow as loginWithFacebook, with googleUserID as the id key and loginGoogleUser as the
     * remote method.
     */
    suspend fun loginWithGoogle(userId: String, authToken: String): Result<User> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf(
                    "googleUserID" to userId,
                    "authToken" to authToken
                )
                val result = client.performRequest("loginGoogleUser", params)

                val user = User.fromJson(result.getJSONObject("result"))
                if(user != null) {
                    Result.Success(user)
                } else {
                    Result.Failure(Exception("user is not set"))
                }
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    /**
     * Sends the email and password under the keys of the same names. Like the social logins, it
     * returns the parsed User, or a Failure when parsing yields null.
     */
    suspend fun loginWithBandFriend(email: String, password: String): Result<User> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf(
                    "email" to email,
                    "password" to password
                )
                val result = client.performRequest("loginUser", params)

                val user = User.fromJson(result.getJSONObject("result"))
                if(user != null) {
                    Result.Success(user)
                } else {
                    Result.Failure(Exception("user is not set"))
                }
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    /**
     * Builds the registration request from a Registration. The map is typed String to Any? so that
     * it can hold the nullable provider fields added below.
     */
    suspend fun signupUser(registration: Registration, languageCode: String): Result<User> {
        return withContext(Dispatchers.Default) {
            try {
                // location!! throws NullPointerException when the registration has no location.
                // That happens before any request is sent, and the catch returns a Failure holding
                // the NullPointerException itself, not a UserWebServiceException.
                val parameters = hashMapOf<String,Any?>(
                    "password" to registration.password,
                    "email" to registration.email,
                    "firstName" to registration.firstName,
                    "lastName" to registration.lastName,
                    "location" to registration.location!!.serialize()
                )

                // An empty language code leaves the key out rather than sending an empty value.
                // For example, "de" adds language=de, while "" adds nothing.
                if (languageCode.isNotEmpty()) {
                    parameters["language"] = languageCode
                }

                // Social logins are only sent when both the id and the token are present
                if (!registration.facebookUserID.isNullOrEmpty() && !registration.facebookAuthToken.isNullOrEmpty()) {
                    parameters["facebookID"] = registration.facebookUserID
                    parameters["facebookAuthToken"] = registration.facebookAuthToken
                }
                // Each provider pair is checked on its own, so one registration can carry zero,
                // one, two or all three provider pairs.
                if (!registration.twitterUserID.isNullOrEmpty() && !registration.twitterAuthToken.isNullOrEmpty()) {
                    parameters["twitterID"] = registration.twitterUserID
                    parameters["twitterAuthToken"] = registration.twitterAuthToken
                }
                if (!registration.googleUserID.isNullOrEmpty() && !registration.googleAuthToken.isNullOrEmpty()) {
                    parameters["googleID"] = registration.googleUserID
                    parameters["googleAuthToken"] = registration.googleAuthToken
                }

                // registerUser always receives the five core keys. The language key and each
                // provider pair are added only when present, so the same call serves plain and
                // social sign-ups.
                val result = client.performRequest("registerUser", parameters)

                // A null parse result becomes a Failure with "user is not set", as in the login
                // methods.
                val user = User.fromJson(result.getJSONObject("result"))
                if(user != null) {
                    Result.Success(user)
                } else {
                    Result.Failure(Exception("user is not set"))
                }
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    /**
     * Returns the language code the server reports as previous, not the new one. getString throws
     * when previousLanguageCode is absent, which ends in a Failure.
     */
    suspend fun changeLanguage(user: User, languageCode: String): Result<String> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf(
                    "userID" to user.identifier,
                    "newLanguageCode" to languageCode
                )
                val result = client.performRequest("setUserLanguage", params)
                Result.Success(result.getJSONObject("result")
                    .getString("previousLanguageCode"))
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    suspend fun setPushNotificationToken(user: User, deviceToken: String): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf(
                    "userID" to user.identifier,
                    "token" to deviceToken
                )

                val result = client.performRequest("setUserPushNotificationToken", params)
                // Unlike the plain Boolean calls above, a false success flag becomes
                // Result.Failure("success is false"). A Success here therefore always holds true,
                // and callers only need to tell Success from Failure.
                if(result.getJSONObject("result")
                    .getBoolean("success")
                ) {
                    Result.Success(true)
                } else {
                    Result.Failure(Exception("success is false"))
                }
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    /**
     * Sends the user's identifier along with the Facebook id and token. A false answer becomes a
     * Failure, as in setPushNotificationToken.
     */
    suspend fun isFacebookAuthValid(user: User, facebookUserId: String, authToken: String): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf(
                    "userID" to user.identifier,
                    "facebookID" to facebookUserId,
                    "authToken" to authToken
                )

                val result = client.performRequest("isFacebookLoginValid", params)
                if(result.getJSONObject("result")
                    .getBoolean("success")
                ) {
                    Result.Success(true)
                } else {
                    Result.Failure(Exception("success is false"))
                }
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    /**
     * Sends only the user's identifier. A false success flag becomes a Failure, so a Success
     * always holds true.
     */
    suspend fun startSession(user: User): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf(
                    "userID" to user.identifier
                )

                val result = client.performRequest("startSession", params)
                if(result.getJSONObject("result")
                        .getBoolean("success")
                ) {
                    Result.Success(true)
                } else {
                    Result.Failure(Exception("success is false"))
                }
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    /**
     * Returns Success(true) only when the server reports success. A false flag, a missing flag or
     * a thrown error each give a Failure.
     */
    suspend fun deleteAccount(user: User): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf(
                    "userID" to user.identifier
                )

                val result = client.performRequest("deleteUser", params)
                if(result.getJSONObject("result")
                        .getBoolean("success")
                ) {
                    Result.Success(true)
                } else {
                    Result.Failure(Exception("success is false"))
                }
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    suspend fun refreshUser(user: User): Result<User> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf(
                    "userID" to user.identifier
                )
                val result = client.performRequest("getUser", params)
                // This local user shadows the parameter, so from here on `user` is the freshly
                // parsed copy. The argument only supplies the identifier, and the caller receives
                // a new User rather than its own object changed. The null case uses the message
                // "user is null", unlike the other User methods.
                val user = User.fromJson(result.getJSONObject("result"))
                if(user != null) {
                    Result.Success(user)
                } else {
                    Result.Failure(Exception("user is null"))
                }
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    suspend fun getInboxCount(user: User): Result<Int> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf(
                    "userID" to user.identifier
                )
                val result = client.performRequest("getInboxCount", params)
                // Here `result` is read directly as an integer, not as an object with a nested
                // field. A missing or non-numeric value makes getInt throw, and the method returns
                // a Failure.
                Result.Success(result.getInt("result"))
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    /**
     * Takes only an email and no User. Success(false) passes the server's answer through
     * unchanged.
     */
    suspend fun resendActivationMail(email: String): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf(
                    "email" to email
                )
                val result = client.performRequest("requestActivationLink", params)
                Result.Success(result.getJSONObject("result").getBoolean("success"))
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    suspend fun setPreferences(user: User, preferences: Preferences): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            try {
                // The serialized preferences are sent under the key flags, next to the user's
                // identifier.
                val params = hashMapOf(
                    "userID" to user.identifier,
                    "flags" to preferences.serialize()
                )
                val result = client.performRequest("setUserPreferences", params)
                Result.Success(result.getJSONObject("result").getBoolean("success"))
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    /**
     * Both provider arguments are nullable. When either one is null or empty, neither key is added
     * and the request carries only userID. For example, an id with a null token sends just userID.
     */
    suspend fun setFacebookAuth(user: User, facebookUserId: String?, authToken: String?): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf<String, Any>(
                    "userID" to user.identifier
                )

                if (!facebookUserId.isNullOrEmpty() && !authToken.isNullOrEmpty()) {
                    params["facebookID"] = facebookUserId
                    params["facebookAuthToken"] = authToken
                }

                val result = client.performRequest("setFacebookAuth", params)
                Result.Success(result.getJSONObject("result").getBoolean("success"))
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    /**
     * Same as setFacebookAuth, using the keys twitterID and twitterAuthToken and the remote method
     * setTwitterAuth.
     */
    suspend fun setTwitterAuth(user: User, twitterUserId: String?, authToken: String?): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf<String, Any>(
                    "userID" to user.identifier
                )

                if (!twitterUserId.isNullOrEmpty() && !authToken.isNullOrEmpty()) {
                    params["twitterID"] = twitterUserId
                    params["twitterAuthToken"] = authToken
                }

                val result = client.performRequest("setTwitterAuth", params)
                Result.Success(result.getJSONObject("result").getBoolean("success"))
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    /**
     * Same as setFacebookAuth, using the keys googleUserID and googleAuthToken and the remote
     * method setGoogleAuth.
     */
    suspend fun setGoogleAuth(user: User, googleUserId: String?, authToken: String?): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf<String, Any>(
                    "userID" to user.identifier
                )

                if (!googleUserId.isNullOrEmpty() && !authToken.isNullOrEmpty()) {
                    params["googleUserID"] = googleUserId
                    params["googleAuthToken"] = authToken
                }

                val result = client.performRequest("setGoogleAuth", params)
                Result.Success(result.getJSONObject("result").getBoolean("success"))
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    suspend fun setInterests(user: User, userInterests: UserInterests): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            try {
                // The serialized interests are sent under userInterests and replace nothing on
                // this side. The method only reports the server's success flag.
                val params = hashMapOf(
                    "userID" to user.identifier,
                    "userInterests" to userInterests.serialize()
                )
                val result = client.performRequest("updateUserInterests", params)
                Result.Success(result.getJSONObject("result").getBoolean("success"))
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    suspend fun changePassword(user: User, currentPassword: String, newPassword: String): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            try {
                // The email comes from the User object, not from an argument. A User holding an
                // outdated address therefore sends that address along with both passwords.
                val params = hashMapOf(
                    "userID" to user.identifier,
                    "email" to user.eMail,
                    "currentPassword" to currentPassword,
                    "newPassword" to newPassword
                )
                val result = client.performRequest("changeUserPassword", params)
                Result.Success(result.getJSONObject("result").getBoolean("success"))
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    /**
     * Returns the User built from the response rather than the argument, so the caller gets the
     * changed account back in one call.
     */
    suspend fun changeEmail(user: User, newEMail: String): Result<User> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf(
                    "userID" to user.identifier,
                    "email" to newEMail
                )
                val result = client.performRequest("changeUserEMail", params)
                // This local user shadows the parameter, as in refreshUser. A null parse result
                // gives a Failure with "user is not set".
                val user = User.fromJson(result.getJSONObject("result"))
                if(user != null) {
                    Result.Success(user)
                } else {
                    Result.Failure(Exception("user is not set"))
                }
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    suspend fun setSoundCloudAccount(user: User, userId: String, tag: String): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            try {
                // Both values are sent as strings under soundCloudID and tag, next to the user's
                // identifier.
                val params = hashMapOf(
                    "userID" to user.identifier,
                    "soundCloudID" to (if (userId.isNullOrEmpty()) "" else userId),
                    "tag" to (if (tag.isNullOrEmpty()) "" else tag)
                )
                val result = client.performRequest("setSoundCloudAccount", params)
                Result.Success(result.getJSONObject("result").getBoolean("success"))
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    suspend fun setYouTubeAccount(user: User, youTubeUsername: String, youTubeChannelID: String): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            try {
                // Both YouTube values are sent as strings under youTubeUsername and
                // youTubeChannelID, and the server's success flag is returned as it is.
                val params = hashMapOf(
                    "userID" to user.identifier,
                    "youTubeUsername" to (if (youTubeUsername.isNullOrEmpty()) "" else youTubeUsername),
                    "youTubeChannelID" to (if (youTubeChannelID.isNullOrEmpty()) "" else youTubeChannelID)
                )
                val result = client.performRequest("setYouTubeAccount", params)
                Result.Success(result.getJSONObject("result").getBoolean("success"))
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    /**
     * addSkill, removeSkill and updateSkill all send the full serialized skill under the key skill
     * and differ only in the remote method name. Each returns the success flag as given.
     */
    suspend fun addSkill(user: User, skill: UserSkill): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf(
                    "userID" to user.identifier,
                    "skill" to skill.serialize()
                )
                val result = client.performRequest("addUserSkill", params)
                Result.Success(result.getJSONObject("result").getBoolean("success"))
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    suspend fun removeSkill(user: User, skill: UserSkill): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf(
                    "userID" to user.identifier,
                    "skill" to skill.serialize()
                )
                val result = client.performRequest("removeUserSkill", params)
                Result.Success(result.getJSONObject("result").getBoolean("success"))
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    suspend fun updateSkill(user: User, skill: UserSkill): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf(
                    "userID" to user.identifier,
                    "skill" to skill.serialize()
                )
                val result = client.performRequest("updateUserSkill", params)
                Result.Success(result.getJSONObject("result").getBoolean("success"))
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    /**
     * Returns the id string that the server reports for the new instrument, read from result.id.
     * removeInstrument sends only instrument.identifier, so an instrument needs that identifier
     * before it can be removed.
     */
    suspend fun addInstrument(user: User, instrument: UserInstrument): Result<String> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf(
                    "userID" to user.identifier,
                    "userInstrument" to instrument.serialize()
                )
                val result = client.performRequest("addUserInstrument", params)
                Result.Success(result.getJSONObject("result").getString("id"))
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    suspend fun removeInstrument(user: User, instrument: UserInstrument): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf(
                    "userID" to user.identifier,
                    "userInstrumentID" to instrument.identifier
                )
                val result = client.performRequest("removeUserInstrument", params)
                Result.Success(result.getJSONObject("result").getBoolean("success"))
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    suspend fun updateInstrument(user: User, instrument: UserInstrument): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf(
                    "userID" to user.identifier,
                    "userInstrument" to instrument.serialize()
                )
                // The whole serialized instrument goes to updateUserInstrument, and the method
                // returns only the success flag, not a new id.
                val result = client.performRequest("updateUserInstrument", params)
                Result.Success(result.getJSONObject("result").getBoolean("success"))
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    /**
     * Sends a nested profile map holding a single photoID entry through the general
     * updateUserProfile method. No other profile field is included.
     */
    suspend fun setProfilePhoto(user: User, photoId: String): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            try {
                val params = hashMapOf<String, Any>(
                    "userID" to user.identifier,
                    "profile" to hashMapOf<String, Any?>().apply {
                        // An empty photoId is still sent as photoID set to "", so the key is
                        // always present. For example, both "" and "abc" produce a profile map
                        // with one entry.
                        if (!photoId.isNullOrEmpty()) {
                            put("photoID", photoId)
                        }
                        else {
                            put("photoID", "")
                        }
                    }
                )
                val result = client.performRequest("updateUserProfile", params)
                Result.Success(result.getJSONObject("result").getBoolean("success"))
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

    suspend fun updateMusicStyles(user: User, categories: UserMusicStyleCategories): Result<Boolean> {
        return withContext(Dispatchers.Default) {
            try {
                // The serialized categories go under userMusicStyleCategories, and the server's
                // success flag is returned as it is.
                val params = hashMapOf(
                    "userID" to user.identifier,
                    "userMusicStyleCategories" to categories.serialize()
                )
                val result = client.performRequest("updateUserMusicStyleCategories", params)
                Result.Success(result.getJSONObject("result").getBoolean("success"))
            } catch (ex: Exception) {
                failure(ex)
            }
        }
    }

}
