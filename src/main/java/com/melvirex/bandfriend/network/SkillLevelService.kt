/*
 * Fetches skill-level data from the web service: when it was last updated and the full list for a
 * language. Both methods call the injected client on Dispatchers.Default and turn exceptions or
 * unusable replies into Failure.
 */
package com.melvirex.bandfriend.network

import com.melvirex.bandfriend.model.SkillLevels
import com.melvirex.bandfriend.util.DateUtils
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SkillLevelService(private val client: TBJSONWebServiceClient = BandFriendWebService.webService) {
    suspend fun lastUpdated(): Result<Date> {
        return withContext(Dispatchers.Default) {
            try {
                val params: MutableMap<String, Any?> = HashMap()
                // Sends no parameters and reads the reply's "result" field as a date string.
                val dateString = client.performRequest("lastUpdateSkillLevels", params).getString("result")
                val date = DateUtils.dateFromString(dateString)
                // A null from DateUtils becomes a Failure, so a Success always carries a Date.
                if (date != null) {
                    Result.Success(date)
                } else {
                    Result.Failure(Exception("date was null"))
                }
            } catch(ex: Exception) {
                Result.Failure(ex)
            }
        }
    }

    suspend fun skillLevels(languageCode: String): Result<SkillLevels> {
        return withContext(Dispatchers.Default) {
            try {
                val params: MutableMap<String, Any?> = HashMap()
                params["languageCode"] = languageCode
                val result = client.performRequest("getAllSkillLevels", params)
                // Parses the whole reply; a null from fromJson becomes a Failure instead of an
                // empty success.
                val skillLevels = SkillLevels.fromJson(result)
                if (skillLevels != null) {
                    Result.Success(skillLevels)
                } else {
                    Result.Failure(Exception("skillLevels was null"))
                }
            } catch(ex: Exception) {
                Result.Failure(ex)
            }
        }
    }
}
