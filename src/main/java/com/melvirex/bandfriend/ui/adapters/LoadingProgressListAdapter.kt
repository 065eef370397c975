/*
 * Shows one loading-progress row only while isEnabled is true, so a list can display or hide a
 * loading indicator by toggling one flag. The row carries no data and binding does nothing.
 */
package com.melvirex.bandfriend.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.databinding.RowLoadingProgressBinding

class LoadingProgressListAdapter(isInitiallyEnabled: Boolean = false) :
  RecyclerView.Adapter<LoadingProgressListAdapter.ViewHolder>() {

  /**
   * Changing the flag refreshes the adapter so the row appears or disappears at once.
   */
  var isEnabled: Boolean = isInitiallyEnabled
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  override fun getItemCount(): Int {
    // The indicator is one row or none.
    return if (isEnabled) 1 else 0
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return ViewHolder(
      RowLoadingProgressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {}

  class ViewHolder(
    val binding: RowLoadingProgressBinding
  ) : RecyclerView.ViewHolder(binding.root)

}
