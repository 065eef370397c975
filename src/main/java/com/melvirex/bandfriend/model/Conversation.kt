/*
 * Models one chat conversation: the profiles taking part, keyed by ID, the ordered messages and an
 * unread flag. Conversations count as the same only by identifier, so DIFF_CALLBACK also compares
 * messages and unread to decide whether a list row changed. fromJson builds the conversation
 * before its messages, so each message can be parsed with a reference to it. otherProfile reads
 * the logged-in user through a Hilt entry point, so that user must be available whenever it is
 * called.
 */
package com.melvirex.bandfriend.model

import androidx.recyclerview.widget.DiffUtil

import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.injection.ControllerEntryPoint

import dagger.hilt.android.EntryPointAccessors

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONObject

data class Conversation(
    @Expose
    var identifier: String? = null,

    @Expose
    var actors: HashMap<String, Profile> = HashMap(),

    @Expose
    var messages: ArrayList<ConversationMessage> = ArrayList(),

    @Expose
    var unread: Boolean = false
) {
    fun profileForID(profileID: String): Profile? {
        return actors[profileID]
    }

    fun otherProfile(): Profile? {
        // Returns the profile for the first actor key that does not match the current user's
        // identifier, ignoring case. With two actors this is the other person. If the current user
        // is the only actor, the result is null. With more actors, HashMap key order decides which
        // one is returned.
        return actors.keys.find { !it.equals(currentUser.identifier, true) }?.let { profileForID(it) }
    }

    /**
     * Older messages are put in front. For messages [c, d] and olderMessages [a, b], the result is
     * [a, b, c, d]. The field is given a new list rather than having the existing one changed.
     */
    fun addMessages(olderMessages: ArrayList<ConversationMessage>) {
        val newMessages = ArrayList(olderMessages)
        newMessages.addAll(messages)
        messages = newMessages
    }

    fun addNewMessages(newMessages: ArrayList<ConversationMessage>) {
        // Appends to the end and changes the existing list in place, unlike addMessages.
        messages.addAll(newMessages)
    }

    fun addNewMessage(message: ConversationMessage) {
        messages.add(message)
    }

    enum class SendStatus(val value: Int) {
        Pending(-1),
        Allowed(0),
        QuotaExceeded(1),
        FlaggedAsSpam(2),
        ProfileNotActivated(3),
        Disabled(4);

        companion object {
            /**
             * There is no case for -1, so Pending never comes from an integer. Any value outside 0
             * to 4 gives null.
             */
            fun fromInteger(x: Int): SendStatus? {
                return when (x) {
                    0 -> Allowed
                    1 -> QuotaExceeded
                    2 -> FlaggedAsSpam
                    3 -> ProfileNotActivated
                    4 -> Disabled
                    else -> null
                }
            }
        }
    }

    /**
     * Only identifier is compared. Two conversations with the same ID but different messages are
     * equal, and so are two whose identifiers are both null.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        other as Conversation?
        return other != null && other.identifier == identifier
    }

    override fun hashCode(): Int {
        // Like equals, the hash uses only the identifier, so equal conversations hash alike.
        return identifier.hashCode()
    }

    companion object {
        /**
         * Rows are matched by identifier. areContentsTheSame then decides whether a matched row
         * needs to be redrawn.
         */
        var DIFF_CALLBACK: DiffUtil.ItemCallback<Conversation> = object : DiffUtil.ItemCallback<Conversation>() {

            override fun areItemsTheSame(oldItem: Conversation, newItem: Conversation): Boolean {
                return oldItem.identifier == newItem.identifier
            }

            override fun areContentsTheSame(oldItem: Conversation, newItem: Conversation): Boolean {
                // Compares messages and unread as well, since equals uses only the identifier.
                return oldItem == newItem && oldItem.messages == newItem.messages && oldItem.unread == newItem.unread
            }
        }

        fun fromJson(json: JSONObject): Conversation? {
            return try {
                val convoID = json.getString("id")
                // unread defaults to false when the key is absent.
                val unread = if (json.has("unread")) json.getBoolean("unread") else false

                val profiles = HashMap<String, Profile>()
                val profileDictJSON = json.getJSONObject("actors")
                val profileKeys = profileDictJSON.keys()
                while (profileKeys.hasNext()) {
                    val key = profileKeys.next()
                    val profileJSON = profileDictJSON.getJSONObject(key)
                    // Profiles that fail to parse are skipped, so actors can hold fewer entries
                    // than the JSON has.
                    val profile = Profile.fromJson(profileJSON)
                    if (profile != null) {
                        profiles[key] = profile
                    }
                }

                // The conversation starts with an empty message list so it can be passed to
                // ConversationMessage.fromJson. The parsed list replaces the empty one afterwards.
                val conversation = Conversation(convoID, profiles, ArrayList(), unread)
                val messages = json.getJSONArray("messages")

                val newMessages = ArrayList<ConversationMessage>()
                for (i in 0 until messages.length()) {
                    val message = messages.getJSONObject(i)
                    val convoMessage = ConversationMessage.fromJson(message, conversation)
                    if (convoMessage != null) {
                        // Inserting at index 0 reverses the JSON order: the array [m1, m2, m3]
                        // becomes [m3, m2, m1]. Messages that fail to parse are skipped.
                        newMessages.add(0, convoMessage)
                    }
                }
                conversation.messages = newMessages
                conversation
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Resolved through the Hilt entry point on each use, so it is the user logged in now.
         */
        private val currentUser: User get() {
            val hiltEntryPoint = EntryPointAccessors
                    .fromApplication(BandFriendApplication.get().applicationContext,
                        ControllerEntryPoint::class.java)

            return hiltEntryPoint.user()
        }
    }
}
