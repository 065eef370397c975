/*
 * Binds the generic DataCache to BandMemberRequest items, adding no members.
 */
package com.melvirex.bandfriend.inbox.bandmembers

import com.melvirex.bandfriend.model.BandMemberRequest
import com.melvirex.bandfriend.model.DataCache

class BandMemberRequestDataCache: DataCache<BandMemberRequest>()
