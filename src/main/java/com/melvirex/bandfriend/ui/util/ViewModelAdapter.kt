/*
 * Fills one musician list row from a Profile. It looks up the row's child views by ID, then sets
 * the name, contact indicator, location, age text and photo. It keeps no state, so the same row
 * can be bound again to another profile.
 */
package com.melvirex.bandfriend.ui.util

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.util.DateUtils
import com.melvirex.bandfriend.util.ImageUtils
import java.util.Date

object ViewModelAdapter {
    fun setProfileMusicianRow(context: Context?, view: View, profile: Profile) {
        // setup views
        val friendIndicator = view.findViewById<ImageView>(R.id.image_friend_indicator)
        val imgLocation = view.findViewById<ImageView>(R.id.image_location_indicator)
        val imgPhoto = view.findViewById<ImageView>(R.id.image_photo)
        val txtName = view.findViewById<TextView>(R.id.text_name)
        val txtLocation = view.findViewById<TextView>(R.id.text_location)
        val txtSkills = view.findViewById<TextView>(R.id.text_skills)
        val txtAge = view.findViewById<TextView>(R.id.text_age)

        // update with values
        txtName.text = profile.displayName()
        // INVISIBLE, unlike GONE, keeps the indicator's layout space.
        if (profile.isContactToSelf) {
            friendIndicator.visibility = View.VISIBLE
        } else {
            friendIndicator.visibility = View.INVISIBLE
        }
        // context!! throws when called with a null context, even though the parameter type allows
        // null.
        imgLocation.setColorFilter(ContextCompat.getColor(context!!, R.color.primary_text_dark))
        txtLocation.text = profile.location.displayCityAndState()
        txtSkills.visibility = View.GONE
        // Age is the period from profile.userSince to now, formatted with context, but the view is
        // hidden right after, so the text is set without being shown.
        val ago = DateUtils.toPeriodAgo(Date(), profile.userSince)
        txtAge.text = DateUtils.toStringFromPeriodAgo(context, ago)
        txtAge.visibility = View.INVISIBLE
        // The local copy lets the null check smart-cast photo.
        val photo = profile.photo
        if (photo != null) {
            // The placeholder shows until the thumbnail arrives; noFade skips Picasso's fade-in.
            Picasso.get().load(photo.thumbnailImageURL())
                    .placeholder(ImageUtils.profilePlaceholderImage(profile))
                    .noFade()
                    .into(imgPhoto)
        } else {
            // Cancelling first stops a pending load for an earlier profile on a reused view from
            // replacing the placeholder.
            Picasso.get().cancelRequest(imgPhoto)
            imgPhoto.setImageResource(ImageUtils.profilePlaceholderImage(profile))
        }
    }
}
