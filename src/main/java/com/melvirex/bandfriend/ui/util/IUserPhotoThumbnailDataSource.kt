/*
 * Callers start with loadFirstPage, ask for further pages with loadNextPage, and read the loaded
 * photos and their count back; each load receives a CoroutineScope from the caller.
 */
package com.melvirex.bandfriend.ui.util

import com.melvirex.bandfriend.model.UserPhoto
import kotlinx.coroutines.CoroutineScope

/**
 * A paged source of a profile's photos for the thumbnail grid.
 */
interface IUserPhotoThumbnailDataSource {
    fun loadFirstPage(scope: CoroutineScope)
    fun loadNextPage(scope: CoroutineScope)
    fun numberofPhotos(): Int
    fun userPhotos(): ArrayList<UserPhoto>
}
