package com.melvirex.bandfriend.list

sealed class ListItem<out T : ListType> {
    /**
     * Declared as ListItem<Nothing>, so covariance lets it stand in any ListItem<T> list.
     */
    object Space : ListItem<Nothing>()
    object Copyright : ListItem<Nothing>()
    data class Item<out T : ListType>(val type: T) : ListItem<T>()
    data class ProgressItem<out T : ListType>(
        val type: T,
        val progressProvider: ProgressProvider
    ) : ListItem<T>()
    data class Header(val title: String) : ListItem<Nothing>()
}
