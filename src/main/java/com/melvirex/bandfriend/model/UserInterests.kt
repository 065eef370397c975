/*
 * Keeps the list of a user's chosen interests and offers selection edits, a name-sorted copy,
 * serialization to a list of maps, and parsing from a JSON object. Each entry is a UserInterest,
 * so its styles and instruments travel with the selection.
 */
package com.melvirex.bandfriend.model

import com.google.gson.annotations.Expose

import org.json.JSONObject

import java.util.Collections

data class UserInterests(@Expose var interests: ArrayList<UserInterest> = arrayListOf()) {

    /**
     * Copies the list with UserInterest.copyList, so adding or removing entries on the new object
     * leaves the source list untouched.
     */
    constructor(userInterests: UserInterests) : this(UserInterest.copyList(userInterests.interests)) {  }

    fun serialize(): ArrayList<HashMap<String, Any?>> {
        val outList = arrayListOf<HashMap<String, Any?>>()
        for (each in interests) {
            val serialized = each.serialize()
            outList.add(serialized)
        }
        return outList
    }

    fun isInterestSelected(to: Interest): Boolean {
        for (each in interests) {
            if (each.interest == to) {
                return true
            }
        }
        return false
    }

    fun deselectInterest(to: Interest) {
        for (each in interests) {
            // Matches by Interest equality and removes only the first matching entry. The break
            // right after the removal stops the loop from continuing over the changed list.
            if (each.interest == to) {
                interests.remove(each)
                break
            }
        }
    }

    fun selectInterest(to: Interest) {
        // Adds an entry with no identifier and empty style and instrument lists. It does not check
        // isInterestSelected, so calling it twice adds two entries.
        interests.add(UserInterest(interest = to))
    }

    fun deselectAllInterests() {
        interests.clear()
    }

    fun interests(): ArrayList<Interest> {
        val outList = arrayListOf<Interest>()
        for (each in interests) {
            outList.add(each.interest)
        }
        return outList
    }

    fun sortedUserInterests(): ArrayList<UserInterest> {
        // Sorting a copy leaves the stored order of interests unchanged.
        val sortedCopy = UserInterest.copyList(interests)
        Collections.sort(sortedCopy, UserInterest.ComparatorByName())
        return sortedCopy
    }

    companion object {
        fun fromJson(json: JSONObject): UserInterests? {
            try {
                val interestsJsonList = json.getJSONArray("userInterests")
                val count = interestsJsonList.length()
                val userInterests: ArrayList<UserInterest> = arrayListOf()
                for (i in 0 until count) {
                    val mInterest = UserInterest.fromJson(interestsJsonList.getJSONObject(i))
                    mInterest?.let {
                        userInterests.add(it)
                    }
                }
                return UserInterests(userInterests)
            } catch (e: Exception) {
            }
            return null
        }
    }

}
