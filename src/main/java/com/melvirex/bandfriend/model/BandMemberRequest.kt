/*
 * Models a request linking a source user, a target user and a band, and builds it from JSON with
 * fromJson. Its identity rests on identifier alone: equals, hashCode and the diff callback's
 * areItemsTheSame all compare only that field. areContentsTheSame checks every property, so a list
 * adapter can tell when a request with the same identifier has changed. ComparatorByDate sorts
 * requests newest first.
 */
package com.melvirex.bandfriend.model

import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.util.DateUtils
import java.util.Comparator
import java.util.Date
import org.json.JSONObject

/**
 * Equality and hashing both use identifier only, so two requests equal by identifier hash alike.
 */
data class BandMemberRequest(@Expose var identifier : String,
                             @Expose var sourceUserID : String,
                             @Expose var targetUserID : String,
                             @Expose var created : Date,
                             @Expose var sourceProfile : Profile? = null,
                             @Expose var bandMemberID : String? = null,
                             @Expose var band : Band) {

    companion object {
        /**
         * Returns null rather than throwing. A missing required key makes a getter throw, and the
         * catch swallows it. An unparsable created date or a null Band.fromJson result also leaves
         * the result null. sourceProfile and bandMemberID are nullable properties, yet both keys
         * must still be present in the JSON.
         */
        fun fromJson(json:JSONObject):BandMemberRequest? {
            var bandMemberRequest: BandMemberRequest? = null

            try {
                val identifier = json.getString("id")
                val created = DateUtils.dateFromString(json.getString("created"))

                if (created != null) {
                    val sourceUserID = json.getString("sourceUserID")
                    val targetUserID = json.getString("targetUserID")
                    val sourceProfile = Profile.fromJson(json.getJSONObject("sourceProfile"))
                    val band = Band.fromJson(json.getJSONObject("band"))

                    if (band != null) {
                        val bandMemberID = json.getString("bandMemberID")
                        bandMemberRequest = BandMemberRequest(identifier, sourceUserID, targetUserID, created, sourceProfile, bandMemberID, band)
                    }
                }

            } catch (_: Exception) { }

            return bandMemberRequest
        }

        /**
         * DiffUtil treats requests with the same identifier as the same row, then uses the content
         * check to decide whether that row must be rebound.
         */
        var DIFF_CALLBACK:DiffUtil.ItemCallback<BandMemberRequest> = object : DiffUtil.ItemCallback<BandMemberRequest>() {
            override fun areItemsTheSame(oldItem: BandMemberRequest, newItem: BandMemberRequest): Boolean {
                return oldItem.identifier == newItem.identifier
            }

            override fun areContentsTheSame(oldItem: BandMemberRequest, newItem: BandMemberRequest): Boolean {
                // Compares every constructor property, since the overridden equals compares
                // identifier only.
                return oldItem.identifier == newItem.identifier &&
                        oldItem.sourceUserID == newItem.sourceUserID &&
                        oldItem.targetUserID == newItem.targetUserID &&
                        oldItem.created == newItem.created &&
                        oldItem.sourceProfile == newItem.sourceProfile &&
                        oldItem.bandMemberID == newItem.bandMemberID &&
                        oldItem.band == newItem.band
            }

        }

    }

    class ComparatorByDate : Comparator<BandMemberRequest> {
        override fun compare(o1: BandMemberRequest, o2: BandMemberRequest): Int {
            // Returning 1 when o1 is earlier puts later requests first, so an older o1 sorts after
            // a newer o2. Equal timestamps return 0, so a stable sort keeps their input order.
            if (o1.created.before(o2.created)) return 1
            if (o1.created.after(o2.created)) return -1
            return 0
        }
    }

    override fun equals(other: Any?): Boolean {

        if (other === this) {
            return true
        }

        val mine: String? = this.identifier
        // A null other gives a null identifier, which never equals this request's non-null
        // identifier, so the result is false.
        val other: String? = (other as BandMemberRequest?)?.identifier

        return (other == mine)
    }

    override fun hashCode(): Int {
        return identifier.hashCode()
    }
}
