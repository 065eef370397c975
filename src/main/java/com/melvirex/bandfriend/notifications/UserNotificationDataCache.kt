package com.melvirex.bandfriend.notifications

import com.melvirex.bandfriend.model.DataCache
import com.melvirex.bandfriend.model.UserNotification

// Caches loaded user notifications
class UserNotificationDataCache : DataCache<UserNotification>() {

}
