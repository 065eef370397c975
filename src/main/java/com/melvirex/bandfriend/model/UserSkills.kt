/*
 * Wraps a user's list of skills and derives lists and display text from it. fromJson builds the
 * list from the "userSkills" array, and serialize turns it back into a list of maps through
 * UserSkill.serialize. The category and missing-instrument helpers read instrument data through
 * controllers from the application's Hilt entry point. displayStringForSkills sorts the stored
 * list in place, so the list order changes after that call.
 */
package com.melvirex.bandfriend.model

import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.injection.ControllerEntryPoint
import dagger.hilt.android.EntryPointAccessors
import java.util.Collections
import org.json.JSONObject

data class UserSkills(@Expose var skills: ArrayList<UserSkill> = ArrayList()) {

    companion object {
        fun fromJson(json: JSONObject): UserSkills? {
            try {
                val jsonSkills = json.getJSONArray("userSkills")
                val count = jsonSkills.length()
                val skills = ArrayList<UserSkill>()
                for (i in 0 until count) {
                    // Entries UserSkill.fromJson cannot parse are dropped: three entries with one
                    // unknown instrument ID give two skills. A missing "userSkills" array makes
                    // the whole result null.
                    UserSkill.fromJson(jsonSkills.getJSONObject(i))?.let {
                        skills.add(it)
                    }
                }
                return UserSkills(skills)
            } catch (ignored: Exception) {
                return null
            }
        }
    }

    fun serialize(): ArrayList<HashMap<String, Any>> {
        val array = arrayListOf<HashMap<String, Any>>()
        skills.forEach {
            array.add(it.serialize())
        }
        return array
    }

    private fun skillsSortedByLevel(): ArrayList<UserSkill> {
        // Sorts the shared list itself rather than a copy; the sort is stable, so skills that
        // compare equal keep their relative order.
        Collections.sort(skills, UserSkill.ComparatorByPriority())
        return skills
    }

    fun displayStringForSkills(): String {
        val skills = skillsSortedByLevel()
        val sb = StringBuilder()
        // Joins instrument names with ", ", e.g. two skills give "Guitar, Drums"; an empty list
        // gives an empty string.
        skills.forEachIndexed { index, skill ->
            if (index > 0) sb.append(", ")
            sb.append(skill.instrument.name)
        }
        return sb.toString()
    }


    fun categories(): ArrayList<InstrumentCategory> {
        val catIds = HashSet<String>()
        // Collecting identifiers in a set lists each category once however many skills share it;
        // the result order follows the set, not the skills.
        skills.forEach {
            catIds.add(it.instrument.category.identifier)
        }
        val cats = ArrayList<InstrumentCategory>(catIds.size)
        catIds.forEach { catID ->
            val entryPoint = EntryPointAccessors.fromApplication(
                BandFriendApplication.get().applicationContext,
                ControllerEntryPoint::class.java
            )
            val cat =
                entryPoint.instrumentController().instrumentCategoryByID(catID)!!
            cats.add(cat)
        }
        return cats
    }

    fun instrumentsNotInSkillsForCategory(category: InstrumentCategory?): ArrayList<Instrument> {
        var instrumentController = EntryPointAccessors.fromApplication(
            BandFriendApplication.get().applicationContext,
            ControllerEntryPoint::class.java
        ).instrumentController()
        // A null category throws here.
        val instruments = instrumentController.instrumentsForCategory(category!!)
        // Starts from every instrument in the category and removes those the user already has;
        // e.g. category {A, B, C} with a skill on B leaves A and C, in set order.
        val rems = HashSet<com.melvirex.bandfriend.model.Instrument>(instruments)
        instruments.forEach {
            skills.forEach { sk ->
                if (it == sk.instrument) {
                    for (rem in rems) {
                        if (rem == it) {
                            rems.remove(rem)
                            // Leaving the loop right after the removal stops iteration over the
                            // set that was just modified.
                            break
                        }
                    }
                }
            }
        }
        return ArrayList(rems)
    }
}
