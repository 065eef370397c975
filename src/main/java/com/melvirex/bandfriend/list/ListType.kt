package com.melvirex.bandfriend.list

import android.content.Context

/**
 * Basic interface for a [ListItemAdapter.DefaultViewHolder] row view data.
 * @param title: The title for the current element.
 * @param icon: Value of @DrawableRes [Int] resource field which specify what icon should be displayed in the row view. `null` if no icon is needed.
 * @param iconColor: Value of @ColorRes [Int] resource field which specify what color will be tint for the row view icon. `null` if no need map tint on @DrawableRes [Int] icon.
 */
interface ListType {
    /**
     * Takes a Context so the title can come from string resources.
     */
    fun title(context: Context): String

    fun icon(): Int?
    fun iconColor(): Int?
}
