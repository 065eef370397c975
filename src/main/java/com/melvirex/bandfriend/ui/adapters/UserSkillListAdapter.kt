package com.melvirex.bandfriend.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melvirex.bandfriend.databinding.RowUserSkillBinding
import com.melvirex.bandfriend.model.UserSkill
import com.melvirex.bandfriend.ui.viewholder.UserSkillViewHolder

class UserSkillListAdapter constructor(
    private val items: List<UserSkill>,
    private val onItemTouchListener: ((UserSkill, Int) -> Unit)? = null) :
    RecyclerView.Adapter<UserSkillViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserSkillViewHolder {
        val binding = RowUserSkillBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserSkillViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UserSkillViewHolder, position: Int) {
        // The position is read at click time, not captured from the bind, because the row may have
        // moved since binding; bindingAdapterPosition can be NO_POSITION during a pending update,
        // and such a click is ignored.
        holder.itemView.setOnClickListener { if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) onItemTouchListener?.invoke(items[holder.bindingAdapterPosition], holder.bindingAdapterPosition) }
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
