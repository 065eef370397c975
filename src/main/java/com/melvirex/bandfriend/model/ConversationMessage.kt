/*
 * Represents one chat message in a Conversation, built either from server JSON through fromJson or
 * locally through the secondary constructor for a message being sent. The to, from and sender
 * properties look profiles up through the attached conversation, so it must be assigned before
 * they are read.
 */
package com.melvirex.bandfriend.model

import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.util.DateUtils
import com.melvirex.bandfriend.util.Utility
import java.util.Date
import org.json.JSONObject

data class ConversationMessage (
    @Expose var identifier: String? = null,
    @Expose var _message: String? = null,
    @Expose override var date: Date? = null,
    @Expose var type: MessageType? = null,
    @Expose var state: MessageState? = null,
    @Expose var fromID: String? = null,
    @Expose var toID: String? = null,
    @Expose var hasSeen: Boolean? = null): IMessage {

        /**
         * Declared in the body, so equals, hashCode and copy ignore it; reading it unassigned
         * throws, and the secondary constructor leaves it unassigned.
         */
        lateinit var conversation: Conversation

        companion object {
            fun fromJson(json: JSONObject, conversation: Conversation): ConversationMessage? {
                // A missing key makes org.json getString throw, and any exception raised while
                // parsing is caught and returns null.
                try {
                    val identifier = json.getString("id") ?: return null
                    val from = json.getString("from") ?: return null
                    val to = json.getString("to") ?: return null
                    val state = MessageState.Remote
                    // Stays Incoming unless the sender resolves to a profile marked isSelf, so an
                    // unknown sender counts as Incoming.
                    var type = MessageType.Incoming
                    val profile = conversation.profileForID(from)
                    if (profile != null) {
                        if (profile.isSelf) {
                            type = MessageType.Outgoing
                        }
                    }

                    val date = DateUtils.dateFromString(json.getString("created"))
                    val message = Utility.fromUTF8(json.getString("message") ?: "")
                    // An absent hasSeen key reads as false instead of failing the parse.
                    val hasSeen = if (json.has("hasSeen")) json.getBoolean("hasSeen") else false

                    return ConversationMessage(identifier, message, date, type, state, from, to, hasSeen)
                        .also { it.conversation = conversation }
                } catch (e: Exception) {
                    return null
                }
            }
        }

        /**
         * A failed local send wraps the raw text in the message_failed string; other states return
         * _message unchanged.
         */
        override val message: String?
            get() = if (state == MessageState.LocalFailed) {
                BandFriendApplication.get()
                    .getString(R.string.message_failed, _message)
            } else _message

        val to: Profile?
            get() = toID?.let { conversation.profileForID(it) }

        private val from: Profile?
            get() = fromID?.let { conversation.profileForID(it) }

        /**
         * Gives an empty string when fromID is null or matches no profile.
         */
        override val sender: String
            get() = if (type == MessageType.Incoming) {
                from?.displayNameShort() ?: ""
            } else BandFriendApplication.get().getString(R.string.message_sender_self)

        // for local messages
        constructor(text: String, from: Profile, toProfileId: String) : this(
            "99999999",// new message has temp ID
            text,
            Date(),
            MessageType.Outgoing,
            MessageState.LocalPending,
            from.identifier,
            toProfileId,
            false
        ) {
        }
}
