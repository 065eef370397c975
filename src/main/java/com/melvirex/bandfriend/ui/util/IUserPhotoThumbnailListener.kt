/*
 * Receives the page number that finished loading and whether more pages remain.
 */
package com.melvirex.bandfriend.ui.util

/**
 * Told when a page of photos has loaded into an [IUserPhotoThumbnailDataSource].
 */
interface IUserPhotoThumbnailListener {
    fun refreshedDataSource(page: Int, canLoadMore: Boolean)
}
