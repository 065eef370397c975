/*
 * Binds one location row, showing the city and an area line made of state and country name. When
 * the state is empty, the area line shows the country name alone. The row makes itself clickable
 * and registers the holder as its click listener.
 */
package com.melvirex.bandfriend.ui.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.RowLocationBinding
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.util.Utility

class LocationViewHolder(private val binding: RowLocationBinding)
    : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    init {
        itemView.isClickable = true
        itemView.setOnClickListener(this)
    }

    /**
     * A null city clears textCity, so a recycled row does not show the previous location's
     * city.
     */
    fun bind(model: Location) {
        if (model.city != null) {
            binding.textCity.text = model.city
        } else {
            binding.textCity.text = null
        }
        // With a state, for example, the comma_separated resource joins the state and
        // model.systemCountryName() into one line.
        if (!Utility.isEmpty(model.state)) {
            binding.textArea.text = binding.root.context.getString(
                    R.string.comma_separated,
                    model.state,
                    model.systemCountryName())
        } else {
            binding.textArea.text = model.systemCountryName()
        }
    }

    override fun onClick(v: View) {

    }
}
