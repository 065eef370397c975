/*
 * Holds the event through which the feed menu reports the chosen FeedType.
 */
package com.melvirex.bandfriend.feed

import androidx.lifecycle.ViewModel
import com.melvirex.bandfriend.model.FeedType
import com.melvirex.bandfriend.util.SingleLiveEvent

class FeedMenuViewModel : ViewModel() {
    val feedSelected = SingleLiveEvent<FeedType>()
}
