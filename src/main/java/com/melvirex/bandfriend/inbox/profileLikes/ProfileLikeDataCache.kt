package com.melvirex.bandfriend.inbox.profileLikes

import com.melvirex.bandfriend.model.DataCache
import com.melvirex.bandfriend.model.ProfileLike

/**
 * A cache of items that get paged.
 * Useful when a list items can have elements added and removed to it.
 */

class ProfileLikeDataCache : DataCache<ProfileLike>()
