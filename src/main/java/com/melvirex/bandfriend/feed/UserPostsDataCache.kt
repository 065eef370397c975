/*
 * A DataCache of posts that also records its feed type; reset changes the type and clears every
 * entry.
 */
package com.melvirex.bandfriend.feed

import com.melvirex.bandfriend.model.DataCache
import com.melvirex.bandfriend.model.FeedType
import com.melvirex.bandfriend.model.UserPost

class UserPostsDataCache(var feedType: FeedType) : DataCache<UserPost>() {

  fun reset(feedType: FeedType) {
    this.feedType = feedType
    clear()
  }
}
