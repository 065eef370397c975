/*
 * Represents an account built from JSON and gives it an activation status based on when its
 * profile started. Every property is @Transient, so default Java serialization skips them, and the
 * private writeObject and readObject methods write and read the four values by hand.
 */
package com.melvirex.bandfriend.model

import com.melvirex.bandfriend.util.DateUtils
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.Date
import org.json.JSONObject

data class User(
    @Transient var identifier: String,
    @Transient var eMail: String,
    @Transient var activationDate: Date? = null,
    @Transient var profile: Profile
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = 1
        /**
         * email, userID and profile are required. A missing one, any throw, or a null from
         * Profile.fromJson makes the result null.
         */
        fun fromJson(json: JSONObject) : User? {
            var u: User? = null
            try {
                val eMail = json.getString("email")
                val identifier = json.getString("userID")
                var activDate: Date? = null
                if (json.has("activated")) {
                    activDate = DateUtils.dateFromString(json.getString("activated"))
                }
                val p = json.getJSONObject("profile")
                val profile = Profile.fromJson(p)
                if (profile != null) {
                    u = User(identifier, eMail, activDate, profile)
                }
            }
            catch(ex1: Exception) { }
            return u
        }
    }

    enum class ActivationStatus { Activated, New, Due, PastDue }

    /**
     * A set activation date always wins. Otherwise the day count from profile.userSince to now
     * picks the stage: below 3 is New, 3 to 6 is Due, 7 or more is PastDue, so 5 days gives Due.
     */
    fun getActivationStatus() : ActivationStatus {
        if (activationDate != null) { return ActivationStatus.Activated } else {
            val userEntered = profile.userSince
            val today = Date()
            val daysBetween = DateUtils.numberDaysBetween(userEntered, today)

            if (daysBetween < 3) { return ActivationStatus
                    .New }
            else if (daysBetween < 7) { return ActivationStatus.Due }
            else { return ActivationStatus.PastDue }
        }
    }

    @Throws(IOException::class)
    private fun writeObject(aOutputStream: ObjectOutputStream) {
        // write the object
        aOutputStream.writeObject(identifier)
        aOutputStream.writeObject(eMail)
        aOutputStream.writeObject(activationDate)
        aOutputStream.writeObject(profile)
    }

    /**
     * Values are stored by position, so reads must keep writeObject's order. Profile must itself
     * be serializable or writing throws.
     */
    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(aInputStream: ObjectInputStream) {
        // read the object
        identifier = aInputStream.readObject() as String
        eMail = aInputStream.readObject() as String
        activationDate = aInputStream.readObject() as Date?
        profile = aInputStream.readObject() as Profile
    }

}
