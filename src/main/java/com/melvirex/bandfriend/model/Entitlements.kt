/*
 * Holds per-user permission flags, daily quotas and a default post visibility. They are built from
 * a server JSON object by fromJson or restored through Java serialization. fromJson fills absent
 * keys with permissive defaults and turns any parse failure into null. writeObject and readObject
 * store the seven fields as primitives in one fixed order that both must share.
 */
package com.melvirex.bandfriend.model

import com.google.gson.annotations.Expose
import org.json.JSONObject
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

data class Entitlements(
    @Expose var canCreatePosts: Boolean = true,
    @Expose var canCommentOnPosts: Boolean = true,
    @Expose var canSendMessages: Boolean = true,
    @Expose var dailyPostQuota: Int = 0,
    @Expose var dailyCommentQuota: Int = 0,
    @Expose var dailyMessageQuota: Int = 0,
    @Expose var defaultPostVisibility: UserPost.PostVisibility = UserPost.PostVisibility.Public
) : Serializable {
    companion object {
        fun fromJson(json: JSONObject): Entitlements? {
            return try {
                // Flags arrive as integers: only 1 grants, so 0 or 2 gives false, while a missing
                // key leaves the permission granted.
                val canCreatePosts = if (json.has("canCreatePosts")) json.getInt("canCreatePosts") == 1 else true
                // The JSON key read here is canCommentPosts, not the property name
                // canCommentOnPosts.
                val canCommentOnPosts = if (json.has("canCommentPosts")) json.getInt("canCommentPosts") == 1 else true
                val canSendMessages = if (json.has("canSendMessages")) json.getInt("canSendMessages") == 1 else true
                val dailyPostQuota = if (json.has("dailyPostQuota")) json.getInt("dailyPostQuota") else 0
                val dailyCommentQuota = if (json.has("dailyCommentQuota")) json.getInt("dailyCommentQuota") else 0
                val dailyMessageQuota = if (json.has("dailyMessageQuota")) json.getInt("dailyMessageQuota") else 0
                // A missing key, or a code that fromInteger maps to null, both give Public.
                val defaultPostVisibility: UserPost.PostVisibility = if (json.has("postVisibility")) {
                    UserPost.PostVisibility.fromInteger(json.getInt("postVisibility")) ?: UserPost.PostVisibility.Public
                } else {
                    UserPost.PostVisibility.Public
                }

                Entitlements(canCreatePosts, canCommentOnPosts, canSendMessages, dailyPostQuota,
                    dailyCommentQuota, dailyMessageQuota, defaultPostVisibility)
            } catch (e: Exception) {
                null
            }
        }
    }

    // region Serialization
    @Throws(IOException::class)
    private fun writeObject(out: ObjectOutputStream) {
        // Visibility is written as its integer value; readObject must read these seven values with
        // the same types in this exact order.
        out.writeBoolean(canCreatePosts)
        out.writeBoolean(canCommentOnPosts)
        out.writeBoolean(canSendMessages)
        out.writeInt(dailyPostQuota)
        out.writeInt(dailyCommentQuota)
        out.writeInt(dailyMessageQuota)
        out.writeInt(defaultPostVisibility.value)
    }

    @Throws(IOException::class)
    private fun readObject(inputStream: ObjectInputStream) {
        canCreatePosts = inputStream.readBoolean()
        canCommentOnPosts = inputStream.readBoolean()
        canSendMessages = inputStream.readBoolean()
        dailyPostQuota = inputStream.readInt()
        dailyCommentQuota = inputStream.readInt()
        dailyMessageQuota = inputStream.readInt()
        // A stored code that no longer maps to a visibility comes back as Public instead of
        // failing the read.
        defaultPostVisibility = UserPost.PostVisibility.fromInteger(inputStream.readInt()) ?: UserPost.PostVisibility.Public
    }
    //endregion
}
