/*
 * Declares the callbacks that UserPostListAdapter passes, possibly as null, to each post view
 * holder it creates. The photo, video and connection callbacks take the narrowed post subtype
 * rather than UserPost.
 */
package com.melvirex.bandfriend.ui.adapters

import android.view.View
import android.widget.ImageView

import com.melvirex.bandfriend.model.S3Photo
import com.melvirex.bandfriend.model.UserPost
import com.melvirex.bandfriend.model.UserPostConnection
import com.melvirex.bandfriend.model.UserPostPhoto
import com.melvirex.bandfriend.model.UserPostVideo

/**
 * Receives touches on the parts of a user post row
 */
interface UserPostRowListener {
    fun onUserPostLikeCountTouched(userPost: UserPost)
    fun onUserPostLikeTouched(userPost: UserPost)
    fun onUserPostShareTouched(userPost: UserPost)
    fun onUserPostCommentTouched(userPost: UserPost)

    fun onUserPostFromTouched(userPost: UserPost)

    /**
     * Passes the specific S3Photo and the ImageView that showed it, not only the post.
     */
    fun onUserPostPhotoTouched(userPost: UserPostPhoto, userPhoto: S3Photo, sourceView: ImageView)

    /**
     * Also receives the row view the touch came from.
     */
    fun onUserPostDetailsTouched(userPost: UserPost, parentView: View)

    fun onUserPostOptionsTouched(userPost: UserPost)

    fun onUserPostPlayVideoTouched(userPost: UserPostVideo)

    fun onUserPostContactTouched(userPost: UserPostConnection)
}
