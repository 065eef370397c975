/*
 * Moves the required "post" string argument into and out of a Bundle. fromBundle throws
 * IllegalArgumentException when the key is missing or holds null, so a bundle from toBundle always
 * reads back.
 */
package com.melvirex.bandfriend.feed

import android.os.Bundle
import androidx.navigation.NavArgs

data class PostDetailsFragmentArgs(
    val post: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("post", this.post)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PostDetailsFragmentArgs {
            // The class loader is set before any read, so values unparcel with this app's classes.
            bundle.classLoader = PostDetailsFragmentArgs::class.java.classLoader
            val __post : String?
            if (bundle.containsKey("post")) {
                __post = bundle.getString("post")
                if (__post == null) {
                    throw IllegalArgumentException("Argument \"post\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"post\" is missing and does not have an android:defaultValue")
            }
            return PostDetailsFragmentArgs(__post)
        }
    }
}
