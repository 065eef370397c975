/*
 * Pairs a profile with the date it was liked, builds the pair from JSON, and supplies the DiffUtil
 * callback used to compare list items.
 */
package com.melvirex.bandfriend.model

import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.util.DateUtils
import java.util.Date
import org.json.JSONObject

data class ProfileLike(@Expose var created: Date, @Expose var profile: Profile) {
    companion object {
        var DIFF_CALLBACK: DiffUtil.ItemCallback<ProfileLike> =
            object : DiffUtil.ItemCallback<ProfileLike>() {
                // Two items count as the same entry when their profile identifiers match, even if
                // created differs. areContentsTheSame then compares created and profile through
                // data-class equality.
                override fun areItemsTheSame(oldItem: ProfileLike, newItem: ProfileLike): Boolean {
                    return oldItem.profile.identifier == newItem.profile.identifier
                }

                override fun areContentsTheSame(oldItem: ProfileLike, newItem: ProfileLike): Boolean {
                    return oldItem == newItem
                }
            }

        fun fromJson(json: JSONObject): ProfileLike? {
            return try {
                val date = DateUtils.dateFromString(json.getString("created"))
                val jsonProfile = json.getJSONObject("profile")
                val profile = Profile.fromJson(jsonProfile)
                // A null date or profile throws at the !! operator. The catch turns that, and any
                // missing key, into a null result.
                ProfileLike(date!!, profile!!)
            } catch (ignored: Exception) {
                null
            }
        }
    }
}
