/*
 * Shows a single "load more" footer row only while isEnabled is true, and calls
 * onLoadMoreTriggered when its text is tapped. The row has no data, so binding does nothing and
 * the click listener is attached once when the holder is created.
 */
package com.melvirex.bandfriend.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.databinding.RowLoadMoreBinding

class LoadMoreListAdapter(
  isInitiallyEnabled: Boolean = false,
  private val onLoadMoreTriggered: () -> Unit
) : RecyclerView.Adapter<LoadMoreListAdapter.ViewHolder>() {

  /**
   * Setting this adds or removes the footer row by a full refresh.
   */
  var isEnabled: Boolean = isInitiallyEnabled
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  override fun getItemCount(): Int {
    // Zero rows when disabled, so the footer takes no space in the list.
    return if (isEnabled) 1 else 0
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return ViewHolder(
      RowLoadMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false),
      onLoadMoreTriggered
    )
  }

  /**
   * Nothing changes per bind; the row's content is fixed.
   */
  override fun onBindViewHolder(holder: ViewHolder, position: Int) {}

  class ViewHolder(
    val binding: RowLoadMoreBinding,
    private val onLoadMoreTriggered: () -> Unit
  ) : RecyclerView.ViewHolder(binding.root) {
    init {
      // Only the text view responds to taps, not the whole row.
      binding.textView1.setOnClickListener {
        onLoadMoreTriggered()
      }
    }
  }

}
