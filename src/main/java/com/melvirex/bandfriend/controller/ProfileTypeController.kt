/*
 * Loads the profile types once, during construction, from JSON bundled in assets under the
 * lowercased language-code folder, falling back to the "en" folder, and looks entries up by
 * identifier.
 */
package com.melvirex.bandfriend.controller

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvirex.bandfriend.model.ProfileType
import com.melvirex.bandfriend.util.StringUtils
import java.io.InputStream
import java.util.Locale
import javax.inject.Inject

class ProfileTypeController @Inject constructor(context: Context, languageCode: String)
{
    private var profileTypes : List<ProfileType> = listOf()

    private val gson = Gson()

    init
    {
        var inputStream: InputStream? = null
        inputStream  = try {
            context.resources.assets.open(languageCode.lowercase(Locale.getDefault()) + "/" + "ProfileTypeController.profileTypes")
        } catch (e: Exception) {
            try {
                context.resources.assets.open("en/" + "ProfileTypeController.profileTypes")
            } catch (e: Exception) {
                null
            }
        }

        // When neither asset opens or the JSON fails to parse, the exception is swallowed and the
        // list stays empty, so every lookup returns null.
        if(inputStream != null) {
            try {
                val json = StringUtils.convertStreamToString(inputStream)

                val type = object : TypeToken<List<ProfileType?>?>() {}.type

                profileTypes = gson.fromJson<List<ProfileType>>(json, type)
            } catch (exception: Exception)
            {

            }
        }
    }

    /**
     * First match by identifier, or null.
     */
    fun profileTypeForID(profileTypeID: String): ProfileType? {
        return profileTypes.find { it.identifier == profileTypeID }
    }
}
