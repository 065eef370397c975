/*
 * Keeps an in-memory list that can be replaced, appended to or edited by item; items exposes the
 * backing list, so callers see later changes.
 */
package com.melvirex.bandfriend.model

open class DataCache<T> {
    private val itemList = ArrayList<T>()

    val items: List<T>
        get() = itemList

    fun set(list: List<T>) {
        itemList.clear()
        itemList.addAll(list)
    }

    fun add(list: List<T>) {
        itemList.addAll(list)
    }

    fun remove(item: T) {
        val index = itemList.indexOfFirst { i -> i == item }
        if (index >= 0) {
            itemList.removeAt(index)
        }

    }

    fun update(item: T) {
        // Uses equals to find the first equal element; a missing item is ignored.
        val index = itemList.indexOfFirst { i -> i == item }
        if (index >= 0) {
            itemList[index] = item
        }
    }

    fun clear() {
        itemList.clear()
    }
}
