/*
 * Holds a shared, reassignable reference to a user photo. When invoked, it casts whatever photo
 * the reference holds at that moment to S3Photo and force-refreshes it.
 */
package com.melvirex.bandfriend.repository

import com.melvirex.bandfriend.model.S3Photo
import com.melvirex.bandfriend.model.UserPhoto
import com.melvirex.bandfriend.util.ImageUtils

import kotlin.jvm.internal.Ref

internal class UserRepositorySetProfilePhoto2(private val photo: Ref.ObjectRef<UserPhoto>) {
    operator fun invoke() {
        ImageUtils.forceRefreshPhoto(photo.element as S3Photo)
    }
}
