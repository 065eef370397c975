/*
 * Holds three bit-flag words for mail notifications, push notifications and privacy, and exposes
 * each flag as a Boolean property. Each getter tests one bit, and each setter stores the word back
 * with that bit set or cleared. Bit positions belong to one word only, so the same position means
 * different settings in the mail and push words. fromJson reads the words from integer JSON
 * fields, serialize writes them under the same keys, and writeObject and readObject carry them
 * through Java serialization in a fixed order.
 */
package com.melvirex.bandfriend.model

import com.google.gson.annotations.Expose
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import org.json.JSONObject

data class Preferences(@Expose var mailNotificationFlags: Long = 0, @Expose var pushNotificationFlags: Long = 0, @Expose var privacyFlags: Long = 0) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 1
        /**
         * Mail bit positions within mailNotificationFlags, running from 0 to 5.
         */
        private const val FlagBitReceivedRequestsMail = 0L
        private const val FlagBitAcceptedRequestsMail = 1L
        private const val FlagBitReceivedMessagesMail = 2L
        private const val FlagBitPendingContactRequestsMail = 3L
        private const val FlagBitApprovedBandMemberRequestsMail = 4L
        private const val FlagBitReceivedBandMemberReqeustsMail = 5L

        /**
         * Push bit positions within pushNotificationFlags, running from 0 to 8; profile likes sits
         * at 8, after the band member bits at 6 and 7.
         */
        private const val FlagBitReceivedRequestsPush = 0L
        private const val FlagBitAcceptedRequestsPush = 1L
        private const val FlagBitDeniedRequestsPush = 2L
        private const val FlagBitReceivedMessagesPush = 3L
        private const val FlagBitPostComments = 4L
        private const val FlagBitPostLikes = 5L
        private const val FlagBitProfileLikes = 8L
        private const val FlagBitApprovedBandMemberRequests = 6L
        private const val FlagBitReceivedBandMemberReqeusts = 7L

        /**
         * Privacy bit positions within privacyFlags.
         */
        private const val PrivacyFlagBitHideAddress = 0L
        private const val PrivacyFlagBitHidePhoneNumber = 1L

        /**
         * A missing key defaults to 0, which turns all flags in that word off. A present value
         * that getInt cannot read makes the whole call return null rather than a partial object.
         * Values are read as Int and then widened to Long.
         */
        fun fromJson(json: JSONObject): Preferences? {
            return try {
                Preferences(
                        mailNotificationFlags = if (json.has("mailNotification")) (json.getInt("mailNotification")).toLong() else 0L,
                        pushNotificationFlags = if (json.has("pushNotification")) (json.getInt("pushNotification")).toLong() else 0L,
                        privacyFlags = if (json.has("privacy")) (json.getInt("privacy")).toLong() else 0L)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Each property reads and writes only its own bit. For example, with mailNotificationFlags = 5
     * (bits 0 and 2) this getter returns true, and setting it to false leaves 4.
     */
    var receivedContactRequestsMail: Boolean
        get() {
            return isBitSet(FlagBitReceivedRequestsMail, mailNotificationFlags)
        }
        set(value) {
            mailNotificationFlags = if (value) setBit(FlagBitReceivedRequestsMail, mailNotificationFlags) else clearBit(FlagBitReceivedRequestsMail, mailNotificationFlags)
        }
    var acceptedContactRequestsMail: Boolean
        get() {
            return isBitSet(FlagBitAcceptedRequestsMail, mailNotificationFlags)
        }
        set(value) {
            mailNotificationFlags = if (value) setBit(FlagBitAcceptedRequestsMail, mailNotificationFlags) else clearBit(FlagBitAcceptedRequestsMail, mailNotificationFlags)
        }
    var receivedMessagesMail: Boolean
        get() {
            return isBitSet(FlagBitReceivedMessagesMail, mailNotificationFlags)
        }
        set(value) {
            mailNotificationFlags = if (value) setBit(FlagBitReceivedMessagesMail, mailNotificationFlags) else clearBit(FlagBitReceivedMessagesMail, mailNotificationFlags)
        }
    var pendingContactRequestsMail : Boolean
        get() {
            return isBitSet(FlagBitPendingContactRequestsMail, mailNotificationFlags)
        }
        set(value) {
            mailNotificationFlags = if (value) setBit(FlagBitPendingContactRequestsMail, mailNotificationFlags) else clearBit(FlagBitPendingContactRequestsMail, mailNotificationFlags)
        }

    var approvedBandMemberRequestsMail : Boolean
        get() {
            return isBitSet(FlagBitApprovedBandMemberRequestsMail, mailNotificationFlags)
        }
        set(value) {
            mailNotificationFlags = if (value) setBit(FlagBitApprovedBandMemberRequestsMail, mailNotificationFlags) else clearBit(FlagBitApprovedBandMemberRequestsMail, mailNotificationFlags)
        }

    var receivedBandMemberRequestsMail: Boolean
        get() {
            return isBitSet(FlagBitReceivedBandMemberReqeustsMail, mailNotificationFlags)
        }
        set(value) {
            mailNotificationFlags = if (value) setBit(FlagBitReceivedBandMemberReqeustsMail, mailNotificationFlags) else clearBit(FlagBitReceivedBandMemberReqeustsMail, mailNotificationFlags)
        }

    /**
     * The push group uses pushNotificationFlags with its own positions. For example, received
     * messages is bit 3 here but bit 2 in the mail word.
     */
    var receivedContactRequests: Boolean
        get() {
            return isBitSet(FlagBitReceivedRequestsPush, pushNotificationFlags)
        }
        set(value) {
            pushNotificationFlags = if (value) setBit(FlagBitReceivedRequestsPush, pushNotificationFlags) else clearBit(FlagBitReceivedRequestsPush, pushNotificationFlags)
        }
    var acceptedContactRequested: Boolean
        get() {
            return isBitSet(FlagBitAcceptedRequestsPush, pushNotificationFlags)
        }
        set(value) {
            pushNotificationFlags = if (value) setBit(FlagBitAcceptedRequestsPush, pushNotificationFlags) else clearBit(FlagBitAcceptedRequestsPush, pushNotificationFlags)
        }
    var deniedContactRequests: Boolean
        get() {
            return isBitSet(FlagBitDeniedRequestsPush, pushNotificationFlags)
        }
        set(value) {
            pushNotificationFlags = if (value) setBit(FlagBitDeniedRequestsPush, pushNotificationFlags) else clearBit(FlagBitDeniedRequestsPush, pushNotificationFlags)
        }
    var receivedMessages: Boolean
        get() {
            return isBitSet(FlagBitReceivedMessagesPush, pushNotificationFlags)
        }
        set(value) {
            pushNotificationFlags = if (value) setBit(FlagBitReceivedMessagesPush, pushNotificationFlags) else clearBit(FlagBitReceivedMessagesPush, pushNotificationFlags)
        }
    var postComments: Boolean
        get() {
            return isBitSet(FlagBitPostComments, pushNotificationFlags)
        }
        set(value) {
            pushNotificationFlags = if (value) setBit(FlagBitPostComments, pushNotificationFlags) else clearBit(FlagBitPostComments, pushNotificationFlags)
        }
    var postLikes : Boolean
        get() {
            return isBitSet(FlagBitPostLikes, pushNotificationFlags)
        }
        set(value) {
            pushNotificationFlags = if (value) setBit(FlagBitPostLikes, pushNotificationFlags) else clearBit(FlagBitPostLikes, pushNotificationFlags)
        }
    /**
     * Bit 8 gives mask 256, so this is the only push flag outside the low byte.
     */
    var profileLikes : Boolean
        get() {
            return isBitSet(FlagBitProfileLikes, pushNotificationFlags)
        }
        set(value) {
            pushNotificationFlags = if (value) setBit(FlagBitProfileLikes, pushNotificationFlags) else clearBit(FlagBitProfileLikes, pushNotificationFlags)
        }
    var approvedBandMemberRequests : Boolean
        get() {
            return isBitSet(FlagBitApprovedBandMemberRequests, pushNotificationFlags)
        }
        set(value) {
            pushNotificationFlags = if (value) setBit(FlagBitApprovedBandMemberRequests, pushNotificationFlags) else clearBit(FlagBitApprovedBandMemberRequests, pushNotificationFlags)
        }

    var receivedBandMemberRequests: Boolean
        get() {
            return isBitSet(FlagBitReceivedBandMemberReqeusts, pushNotificationFlags)
        }
        set(value) {
            pushNotificationFlags = if (value) setBit(FlagBitReceivedBandMemberReqeusts, pushNotificationFlags) else clearBit(FlagBitReceivedBandMemberReqeusts, pushNotificationFlags)
        }

    /**
     * The privacy group reads and writes privacyFlags, with hide address at bit 0 and hide phone
     * number at bit 1.
     */
    var hideAddress: Boolean
        get() {
            return isBitSet(PrivacyFlagBitHideAddress, privacyFlags)
        }
        set(value) {
            privacyFlags = if (value) setBit(PrivacyFlagBitHideAddress, privacyFlags) else clearBit(PrivacyFlagBitHideAddress, privacyFlags)
        }
    var hidePhoneNumber: Boolean
        get() {
            return isBitSet(PrivacyFlagBitHidePhoneNumber, privacyFlags)
        }
        set(value) {
            privacyFlags = if (value) setBit(PrivacyFlagBitHidePhoneNumber, privacyFlags) else clearBit(PrivacyFlagBitHidePhoneNumber, privacyFlags)
        }

    /**
     * All three words are always written, as Long values, under the keys that fromJson reads.
     */
    fun serialize(): HashMap<String, Any> {
        val dictionary = HashMap<String, Any>()
        dictionary["mailNotification"] = mailNotificationFlags
        dictionary["pushNotification"] = pushNotificationFlags
        dictionary["privacy"] = privacyFlags
        return dictionary
    }

    @Throws(IOException::class)
    private fun writeObject(out: ObjectOutputStream) {
        out.apply {
            // The stream order is push, privacy, mail, which is not the constructor order;
            // readObject must read in exactly this order.
            writeLong(pushNotificationFlags)
            writeLong(privacyFlags)
            writeLong(mailNotificationFlags)
        }
    }

    @Throws(IOException::class)
    private fun readObject(input: ObjectInputStream) {
        pushNotificationFlags = input.readLong()
        privacyFlags = input.readLong()
        mailNotificationFlags = input.readLong()
    }

    /**
     * The mask is built as an Int and inverted. toLong sign-extends the negative Int, so bits 32
     * to 63 of flag are kept. Example: clearBit(1, 3) = 3 and not 2 = 1.
     */
    private fun clearBit(position: Long, flag: Long): Long {
        return flag and (1 shl position.toInt()).inv().toLong()
    }

    /**
     * Tests the bit through mask 1 shl position. For example, isBitSet(3, 10) gives 10 and 8 = 8,
     * which is > 0, so true.
     */
    private fun isBitSet(position: Long, flag: Long): Boolean {
        return ((flag and ((1 shl position.toInt()).toLong())) > 0)
    }

    /**
     * setBit(8, 0) yields 256; setting a bit that is already set leaves flag unchanged.
     */
    private fun setBit(position: Long, flag: Long): Long {
        return flag or ((1 shl position.toInt()).toLong())
    }
}
