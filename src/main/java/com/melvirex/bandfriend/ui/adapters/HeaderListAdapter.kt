/*
 * Shows one header row with the given title in upper case, as a single-item adapter that another
 * adapter or list can place above its content.
 */
package com.melvirex.bandfriend.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.databinding.HeaderTitleBinding
import com.melvirex.bandfriend.ui.viewholder.HeaderViewHolder
import java.util.Locale

class HeaderListAdapter(private val title: String) :
  RecyclerView.Adapter<HeaderViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
    return HeaderViewHolder(HeaderTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
  }

  override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) = holder.bind(title.uppercase(Locale.getDefault()))

  /**
   * Always exactly one row.
   */
  override fun getItemCount(): Int = 1

}
