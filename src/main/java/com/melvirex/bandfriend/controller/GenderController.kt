/*
 * Loads a localized list of genders from a JSON asset and answers lookups by identifier. load()
 * must run first; until then, or when reading and parsing fail, the list stays empty and every
 * lookup falls back.
 */
package com.melvirex.bandfriend.controller

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.model.Gender
import com.melvirex.bandfriend.util.StringUtils
import java.util.Locale
import javax.inject.Inject

class GenderController @Inject constructor(private val context: Context, private val locationController: LocationController) {

    private var genders: ArrayList<Gender> = ArrayList()

    fun load() {
        try {
            val languageCode = locationController.currentLanguageCode()
            var inputStream = try {
                // For language code "de" this opens "de/GenderController.genders"; a null code or
                // a missing file falls back to the "en" asset.
                context.resources.assets.open(languageCode!!.lowercase(Locale.getDefault()) + "/GenderController.genders")
            } catch (exception: Exception) {
                BandFriendApplication.get().resources.assets.open("en" + "/GenderController.genders")
            }
            val json = StringUtils.convertStreamToString(inputStream)

            // Any read or parse failure is swallowed and leaves the previous list in place.
            genders = Gson().fromJson<java.util.ArrayList<Gender>>(json, object : TypeToken<java.util.ArrayList<Gender?>?>() {}.type)
        } catch (_: Exception) {
        }
    }

    fun allGenders(): ArrayList<Gender> {
        return genders
    }

    fun indexOfGender(gender: Gender?): Int {
        // Null and unknown genders both map to 0, the same index as the first entry.
        if (gender == null) return 0
        for ((index, g) in genders.withIndex()) {
            if (gender.identifier == g.identifier) return index
        }
        return 0
    }

    /**
     * Unknown IDs fall back to notSpecified; if "1" is also missing, a "1" gender without a name
     * stands for it.
     */
    fun genderForID(genderID: String): Gender {
        genders.forEach { gender ->
            if (gender.identifier == genderID) return gender
        }
        // notSpecified() calls back into this method with "1" and stops at this branch, so the
        // fallback cannot loop.
        return if (genderID == "1") Gender(genderID, "") else notSpecified()
    }

    fun maleGender(): Gender {
        return genderForID("2")
    }

    fun femaleGender(): Gender {
        return genderForID("3")
    }

    fun notSpecified(): Gender {
        return genderForID("1")
    }

}
