/*
 * Adapts a paged list of user notifications to rows. Each row inflates its own binding and gets a
 * click listener that passes the tapped notification and its position to the callback supplied by
 * the fragment.
 */
package com.melvirex.bandfriend.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.databinding.RowUserNotificationBinding
import com.melvirex.bandfriend.model.UserNotification
import com.melvirex.bandfriend.ui.viewholder.UserNotificationViewHolder

internal class UserNotificationsPagedListAdapter(private val onItemTouchListener: (notification: UserNotification, position: Int) -> Unit) :
    PagedListAdapter<UserNotification, UserNotificationViewHolder>(UserNotification.DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserNotificationViewHolder {
        val binding = RowUserNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserNotificationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UserNotificationViewHolder, position: Int) {
        // getItem may return null for a placeholder that has not loaded yet, and the holder
        // receives that null.
        val item = getItem(position)
        holder.itemView.setOnClickListener {
            // The position is read when the click happens, not captured at bind time, because rows
            // can move after binding. NO_POSITION means the row was removed or is awaiting layout,
            // so the click is ignored.
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val notification = getItem(holder.bindingAdapterPosition)
            notification?.let {
                onItemTouchListener.invoke(notification, holder.bindingAdapterPosition)
            }
        }
        holder.bind(item)
    }

}
