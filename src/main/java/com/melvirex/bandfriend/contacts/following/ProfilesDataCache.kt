/*
 * Fixes DataCache to Profile for the following and followers lists.
 */
package com.melvirex.bandfriend.contacts.following

import com.melvirex.bandfriend.model.DataCache
import com.melvirex.bandfriend.model.Profile

class ProfilesDataCache : DataCache<Profile>()
