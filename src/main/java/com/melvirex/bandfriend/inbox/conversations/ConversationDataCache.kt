/*
 * Specializes the generic DataCache for Conversation items, adding nothing.
 */
package com.melvirex.bandfriend.inbox.conversations

import com.melvirex.bandfriend.model.Conversation
import com.melvirex.bandfriend.model.DataCache

class ConversationDataCache : DataCache<Conversation>()
