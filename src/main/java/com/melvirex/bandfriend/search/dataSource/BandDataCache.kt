/*
 * Gives band search paging a DataCache typed to hold Band results.
 */
package com.melvirex.bandfriend.search.dataSource

import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.model.DataCache

class BandDataCache: DataCache<Band>()
