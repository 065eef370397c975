/*
 * Runs band and band-membership operations as suspend calls against a JSON web-service client.
 * Each method switches to Dispatchers.Default and builds a map of named arguments that starts with
 * the caller's userID. It sends that map under an operation name through performRequest and reads
 * the reply's "result" field. Most calls turn "result" into a boolean "success" flag, the two list
 * calls parse an array of entries, and getUnmarshalledBand returns the object unparsed. Exceptions
 * raised while requesting or reading the reply are caught and returned as Result.Failure rather
 * than thrown, and the methods share no state beyond the client, so they can be called in any
 * order.
 */
package com.melvirex.bandfriend.network

import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.model.BandMember
import com.melvirex.bandfriend.model.BandMemberRequest
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.util.Utility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The client defaults to BandFriendWebService.webService; passing another one in changes where
 * every request below is sent.
 */
class BandService(
    private val client: TBJSONWebServiceClient = BandFriendWebService.webService
) {

    /**
     * The band is sent whole as its serialize() output, with no separate band ID. Success(false)
     * means the server replied but reported no success; a reply without a "result" object or a
     * "success" value ends in Failure instead.
     */
    suspend fun addBand(
        user: User,
        band: Band
    ): Result<Boolean> = withContext(Dispatchers.Default) {
        return@withContext try {
            val args = hashMapOf<String, Any?>(
                Pair("userID", user.identifier),
                Pair("band", band.serialize())
            )
            val jsonResult = client.performRequest("createBand", args)
            val jsonStatus = jsonResult.getJSONObject("result")
            // getBoolean throws a JSONException when "success" is missing or cannot be read as a
            // boolean, and the catch below turns that into Result.Failure.
            Result.Success(jsonStatus.getBoolean("success"))
        } catch (exception: Exception) {
            Result.Failure(exception)
        }
    }

    /**
     * Only the band's ID is sent, so the caller needs the server identifier rather than a full
     * Band.
     */
    suspend fun deleteBand(
        user: User,
        bandId: String
    ): Result<Boolean> = withContext(Dispatchers.Default) {
        return@withContext try {
            val args = hashMapOf<String, Any?>(
                Pair("userID", user.identifier),
                Pair("bandID", bandId),
            )
            val jsonResult = client.performRequest("deleteBand", args)
            val jsonStatus = jsonResult.getJSONObject("result")
            Result.Success(jsonStatus.getBoolean("success"))
        } catch (exception: Exception) {
            Result.Failure(exception)
        }
    }

    /**
     * Sends both band.identifier as "bandID" and the serialized band, so the band must already
     * carry the identifier the server knows it by.
     */
    suspend fun updateBand(
        user: User,
        band: Band
    ): Result<Boolean> = withContext(Dispatchers.Default) {
        return@withContext try {
            val args = hashMapOf<String, Any?>(
                Pair("userID", user.identifier),
                Pair("bandID", band.identifier),
                Pair("band", band.serialize())
            )
            val jsonResult = client.performRequest("updateBand", args)
            val jsonStatus = jsonResult.getJSONObject("result")
            Result.Success(jsonStatus.getBoolean("success"))
        } catch (exception: Exception) {
            Result.Failure(exception)
        }
    }

    /**
     * Returns Success with an empty list when the "result" array is empty, and fails outright when
     * "result" is missing or is not an array.
     */
    suspend fun getBandsByName(
        user: User,
        name: String
    ): Result<List<Band>> = withContext(Dispatchers.Default) {
        return@withContext try {
            val args = hashMapOf<String, Any?>(
                Pair("userID", user.identifier),
                Pair("name", name)
            )
            val jsonResult = client.performRequest("getBandsByName", args)
            val jsonArrayResult = jsonResult.getJSONArray("result")

            val bands: MutableList<Band> = mutableListOf()
            for (i in 0 until jsonArrayResult.length()) {
                // getJSONObject throws if an element is not a JSON object, which fails the whole
                // call rather than skipping that element.
                val bandData = jsonArrayResult.getJSONObject(i)
                // A null from Band.fromJson drops just that entry. For example, a three-element
                // array with one entry that fromJson rejects yields a list of two bands.
                Band.fromJson(bandData)?.let { bands.add(it) }
            }

            Result.Success(bands)
        } catch (exception: Exception) {
            Result.Failure(exception)
        }
    }

    /**
     * The new member goes only as its serialized form, with no member ID argument, unlike the
     * update and delete calls.
     */
    suspend fun addBandMember(
        user: User,
        bandID: String,
        bandMember: BandMember
    ): Result<Boolean> = withContext(Dispatchers.Default) {
        return@withContext try {
            val args = hashMapOf<String, Any?>(
                Pair("userID", user.identifier),
                Pair("bandID", bandID),
                Pair("member", bandMember.serialize())
            )
            val jsonResult = client.performRequest("addBandMember", args)
            val jsonStatus = jsonResult.getJSONObject("result")
            Result.Success(jsonStatus.getBoolean("success"))
        } catch (exception: Exception) {
            Result.Failure(exception)
        }
    }

    /**
     * The operation name is "removeBandMember", not the method name, and only the member's
     * identifier is sent, not its serialized data.
     */
    suspend fun deleteBandMember(
        user: User,
        bandID: String,
        bandMember: BandMember
    ): Result<Boolean> = withContext(Dispatchers.Default) {
        return@withContext try {
            val args = hashMapOf<String, Any?>(
                Pair("userID", user.identifier),
                Pair("bandID", bandID),
                Pair("bandMemberID", bandMember.identifier)
            )
            val jsonResult = client.performRequest("removeBandMember", args)
            val jsonStatus = jsonResult.getJSONObject("result")
            Result.Success(jsonStatus.getBoolean("success"))
        } catch (exception: Exception) {
            Result.Failure(exception)
        }
    }


    /**
     * Sends the member's identifier to pick the record and its serialized form as the new content,
     * so the member must already have an identifier.
     */
    suspend fun updateBandMember(
        user: User,
        bandID: String,
        bandMember: BandMember,
    ): Result<Boolean> = withContext(Dispatchers.Default) {
        return@withContext try {
            val args = hashMapOf<String, Any?>(
                Pair("userID", user.identifier),
                Pair("bandID", bandID),
                Pair("bandMemberID", bandMember.identifier),
                Pair("member", bandMember.serialize())
            )
            val jsonResult = client.performRequest("updateBandMember", args)
            val jsonStatus = jsonResult.getJSONObject("result")
            Result.Success(jsonStatus.getBoolean("success"))
        } catch (exception: Exception) {
            Result.Failure(exception)
        }
    }


    suspend fun claimBandMembership(
        user: User,
        bandID: String,
        bandMember: BandMember
    ): Result<Boolean> = withContext(Dispatchers.Default) {
        return@withContext try {
            val args = hashMapOf<String, Any?>(
                Pair("userID", user.identifier),
                Pair("bandID", bandID),
                Pair("member", bandMember.serialize()),
            )
            // bandMemberID is added only when Utility.isEmpty reports the identifier as non-empty.
            // A member without one is claimed from its serialized data alone.
            if (!Utility.isEmpty(bandMember.identifier)) {
                args["bandMemberID"] = bandMember.identifier
            }
            val jsonResult = client.performRequest("claimBandMembership", args)
            val jsonStatus = jsonResult.getJSONObject("result")
            Result.Success(jsonStatus.getBoolean("success"))
        } catch (exception: Exception) {
            Result.Failure(exception)
        }
    }

    /**
     * Only the userID is sent. Entries go through the same filter as getBandsByName: one that
     * BandMemberRequest.fromJson rejects is skipped, and a non-object element fails the call.
     */
    suspend fun getBandMemberRequests(
        user: User
    ): Result<List<BandMemberRequest>> = withContext(Dispatchers.Default) {
        return@withContext try {
            val args = hashMapOf<String, Any?>(
                Pair("userID", user.identifier)
            )
            val jsonResult = client.performRequest("getBandMemberRequests", args)
            val jsonArrayResult = jsonResult.getJSONArray("result")

            val bandMemberRequests: MutableList<BandMemberRequest> = mutableListOf()
            for (i in 0 until jsonArrayResult.length()) {
                val requestData = jsonArrayResult.getJSONObject(i)
                BandMemberRequest.fromJson(requestData)?.let { bandMemberRequests.add(it) }
            }

            Result.Success(bandMemberRequests)
        } catch (exception: Exception) {
            Result.Failure(exception)
        }
    }

    /**
     * Differs from denyBandMemberRequest only in the operation name; both take the request ID
     * exactly as the caller passes it.
     */
    suspend fun approveBandMemberRequest(
        user: User,
        bandMemberRequestID: String,
    ): Result<Boolean> = withContext(Dispatchers.Default) {
        return@withContext try {
            val args = hashMapOf<String, Any?>(
                Pair("userID", user.identifier),
                Pair("bandMemberRequestID", bandMemberRequestID)
            )
            val jsonResult = client.performRequest("approveBandMemberRequest", args)
            val jsonStatus = jsonResult.getJSONObject("result")
            Result.Success(jsonStatus.getBoolean("success"))
        } catch (exception: Exception) {
            Result.Failure(exception)
        }
    }

    /**
     * Mirrors approveBandMemberRequest with the "denyBandMemberRequest" operation.
     */
    suspend fun denyBandMemberRequest(
        user: User,
        bandMemberRequestID: String,
    ): Result<Boolean> = withContext(Dispatchers.Default) {
        return@withContext try {
            val args = hashMapOf<String, Any?>(
                Pair("userID", user.identifier),
                Pair("bandMemberRequestID", bandMemberRequestID)
            )
            val jsonResult = client.performRequest("denyBandMemberRequest", args)
            val jsonStatus = jsonResult.getJSONObject("result")
            Result.Success(jsonStatus.getBoolean("success"))
        } catch (exception: Exception) {
            Result.Failure(exception)
        }
    }

    /**
     * Unlike getBandsByName, no Band.fromJson runs here, so the caller receives the server's
     * "result" object as-is and must parse it itself.
     */
    suspend fun getUnmarshalledBand(
        user: User,
        bandId: String
    ): Result<JSONObject> = withContext(Dispatchers.Default) {
        return@withContext try {
            val args = hashMapOf<String, Any?>(
                Pair("userID", user.identifier),
                Pair("bandID", bandId)
            )
            val jsonResult = client.performRequest("getBand", args)
            // getJSONObject throws when "result" is absent or is not an object, which becomes
            // Result.Failure.
            val jsonObject = jsonResult.getJSONObject("result")
            Result.Success(jsonObject)
        } catch (exception: Exception) {
            Result.Failure(exception)
        }
    }
}
