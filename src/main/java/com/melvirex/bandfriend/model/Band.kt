/*
 * Models a band profile and converts it between the server's JSON, a request map and Java
 * serialization. fromJson reads a JSONObject and resolves instrument and music-style IDs through
 * controllers from the Hilt entry point. serialize writes the matching keys back.
 * refreshWithCompletion ties these together: it fetches the band, parses it with fromJson, copies
 * the result into this instance with apply, and broadcasts NotificationBandRefreshed. Every
 * constructor call, including copy(), runs the init block, which sets distanceToSelf from a
 * location cached in the companion.
 */
package com.melvirex.bandfriend.model

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.Expose
import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.extensions.distanceTo
import com.melvirex.bandfriend.injection.ControllerEntryPoint
import com.melvirex.bandfriend.network.BandService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.util.Utility
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.Calendar

/**
 * The suppression covers the casts of deserialized lists in readObject, where ArrayList element
 * types cannot be checked at run time. Constructor defaults give an empty band with canMembersJoin
 * true and no photos. fromJson sets every field explicitly and passes 0.0f for distanceToSelf,
 * which the init block then replaces.
 */
@Suppress("UNCHECKED_CAST")
data class Band(
    @Expose var identifier: String = "",
    @Expose var name: String = "",
    @Expose var bio: String? = null,
    @Expose var founded: Int? = null,
    @Expose var ended: Int? = null,
    @Expose var address: Location? = null,
    @Expose var logoPhoto: BandPhoto? = null,
    @Expose var headerPhoto: BandPhoto? = null,
    @Expose var hasLocation: Boolean = false,
    @Expose var isPublic: Boolean = false,
    @Expose var canMembersJoin: Boolean = true,
    @Expose var soundCloudID: String? = null,
    @Expose var youTubeHandle: String? = null,
    @Expose var youTubeChannelID: String? = null,
    @Expose var bandCampName: String? = null,
    @Expose var reverbNationName: String? = null,
    @Expose var facebookHandle: String? = null,
    @Expose var twitterHandle: String? = null,
    @Expose var website: String? = null,
    @Expose var bandMembers: BandMembers = BandMembers(),
    @Expose var seekingInstruments: ArrayList<Instrument> = arrayListOf(),
    @Expose var seekingInstrumentCategories: ArrayList<InstrumentCategory> = arrayListOf(),
    @Expose var musicStyles: ArrayList<MusicStyle> = arrayListOf(),
    @Expose var musicStyleCategories: ArrayList<MusicStyleCategory> = arrayListOf(),
    @Expose var distanceToSelf: Float = 0.0f
) : Serializable {

    companion object {
        /**
         * Fixed stream version for Java serialization; a stream written with a different value
         * fails with InvalidClassException. Because writeObject and readObject define the field
         * layout, changing their order leaves older streams with this same value misread.
         */
        private const val serialVersionUID: Long = 1

        /**
         * Broadcast action sent through LocalBroadcastManager after a successful refresh; the
         * intent carries the band under the "band" extra as the string from
         * ActivityObjectSerializer.serializeBand.
         */
        const val NotificationBandRefreshed = "Band.NotificationBandRefreshed"

        /**
         * Returns null instead of throwing: any exception during parsing is caught, and a location
         * that Location.fromJson rejects returns null early. Keys "id", "name" and "location" are
         * required because getString and getJSONObject throw when a key is absent; every other key
         * is optional.
         */
        fun fromJson(json: JSONObject): Band? {
            return try {
                val point = EntryPointAccessors.fromApplication(
                    BandFriendApplication.get().applicationContext,
                    ControllerEntryPoint::class.java
                )
    
                val identifier = json.getString("id")
                // Only name and bio pass through Utility.fromUTF8; the handles and website below
                // are taken as they are.
                val name = Utility.fromUTF8(json.getString("name"))
                val bio = if (json.has("bio")) Utility.fromUTF8(json.getString("bio")) else null
                val founded = if (json.has("formed")) json.getInt("formed") else null
                val ended = if (json.has("ended")) json.getInt("ended") else null
                val addressObj = json.getJSONObject("location")
                val address = Location.fromJson(addressObj) ?: return null
                // Each flag is true only when the value's string form is "1", so a missing key
                // gives false. canMembersJoin therefore becomes false here even though the
                // constructor default is true.
                val hasLocation = json.has("hasLocation") && json.getString("hasLocation") == "1"
                val isPublic = json.has("isPublic") && json.getString("isPublic") == "1"
                val canMembersJoin = json.has("canMembersJoin") && json.getString("canMembersJoin") == "1"
                val soundCloudHandle = if (json.has("soundCloudHandle")) json.getString("soundCloudHandle") else null
                val youTubeHandle = if (json.has("youTubeHandle")) json.getString("youTubeHandle") else null
                val youTubeChannelID = if (json.has("youTubeChannelID")) json.getString("youTubeChannelID") else null
                val webSiteURL = if (json.has("website")) json.getString("website") else null
                val bandCampHandle = if (json.has("bandCampHandle")) json.getString("bandCampHandle") else null
                val reverbNationHandle = if (json.has("reverbNationHandle")) json.getString("reverbNationHandle") else null
                val facebookHandle = if (json.has("facebookHandle")) json.getString("facebookHandle") else null
                val twitterHandle = if (json.has("twitterHandle")) json.getString("twitterHandle") else null
    
                // Photo objects are built from the band identifier plus the photo ID.
                val photo: BandPhoto? = if (json.has("logoPhotoID")) BandPhoto.photoWithIdentifier(identifier, json.getString("logoPhotoID")) else null
    
                if (photo != null)
                {
                    // fetch() with no target only downloads the thumbnail into Picasso's cache, so
                    // later loads of the same URL can be served from it.
                    val picasso = Picasso.get()
                    picasso.load(photo.thumbnailImageURL()).fetch()
                }
    
                val featuredPhoto: BandPhoto? = if (json.has("headerPhotoID")) BandPhoto.photoWithIdentifier(identifier, json.getString("headerPhotoID")) else null
    
                if (featuredPhoto != null)
                {
                    val picasso = Picasso.get()
                    picasso.load(featuredPhoto.thumbnailImageURL()).fetch()
                }
    
                // Band members
                val bandMembers: BandMembers = if (json.has("members")) BandMembers.fromJson(json) ?: BandMembers() else BandMembers()
    
                // Seeking skills
                val seekingSkills: ArrayList<Instrument> = arrayListOf()
                // Each ID is resolved through a controller, and !! turns an ID the controller does
                // not know into a NullPointerException. The catch below turns that into a null
                // result for the whole band, not a shorter list. The same holds for the three
                // loops that follow.
                if (json.has("seekingInstruments")) {
                    val seekingInstrumentJsonArray = json.getJSONArray("seekingInstruments")
                    for (i in 0 until seekingInstrumentJsonArray.length()) {
                        val instrumentID = seekingInstrumentJsonArray.getString(i)
                        val instrument = point.instrumentController().instrumentByID(instrumentID)
                        seekingSkills.add(instrument!!)
                    }
                }
    
                val seekingSkillsCategories: ArrayList<InstrumentCategory> = arrayListOf()
                if (json.has("seekingInstrumentCategories")) {
                    val seekingInstrumentCategoryJsonArray = json.getJSONArray("seekingInstrumentCategories")
                    for (i in 0 until seekingInstrumentCategoryJsonArray.length()) {
                        val instrumentCategoryID = seekingInstrumentCategoryJsonArray.getString(i)
                        val instrumentCategory = point.instrumentController().instrumentCategoryByID(instrumentCategoryID)
                        seekingSkillsCategories.add(instrumentCategory!!)
                    }
                }
    
                // Music styles
                val musicStyles: ArrayList<MusicStyle> = arrayListOf()
                if (json.has("musicStyles")) {
                    val musicStylesJsonArray = json.getJSONArray("musicStyles")
                    for (i in 0 until musicStylesJsonArray.length()) {
                        val musicStyleID = musicStylesJsonArray.getString(i)
                        val musicStyle = point.musicStyleController().musicStyleByID(musicStyleID)
                        musicStyles.add(musicStyle!!)
                    }
                }
    
                val musicStylesCategories: ArrayList<MusicStyleCategory> = arrayListOf()
                if (json.has("musicStyleCategories")) {
                    val musicStyleCategoriesJsonArray = json.getJSONArray("musicStyleCategories")
                    for (i in 0 until musicStyleCategoriesJsonArray.length()) {
                        val musicStyleCategoryID = musicStyleCategoriesJsonArray.getString(i)
                        val musicStyleCategory = point.musicStyleController().musicStyleCategoryByID(musicStyleCategoryID)
                        musicStylesCategories.add(musicStyleCategory!!)
                    }
                }
    
                // Create a new band
                Band(identifier,
                    name,
                    bio,
                    founded,
                    ended,
                    address,
                    photo,
                    featuredPhoto,
                    hasLocation,
                    isPublic,
                    canMembersJoin,
                    soundCloudHandle,
                    youTubeHandle,
                    youTubeChannelID,
                    bandCampHandle,
                    reverbNationHandle,
                    facebookHandle,
                    twitterHandle,
                    webSiteURL,
                    bandMembers,
                    seekingSkills,
                    seekingSkillsCategories,
                    musicStyles,
                    musicStylesCategories,
                    0.0f)
            } catch (e: Exception) {
                // Also reached through JSONException on a wrong type, for example "formed" holding
                // text that getInt cannot read as a number.
                null
            }
        }

        /**
         * Items match by identifier. areContentsTheSame compares the fields a row displays, since
         * equals compares only identifier.
         */
        var DIFF_CALLBACK: DiffUtil.ItemCallback<Band> = object : DiffUtil.ItemCallback<Band>() {
            // A matching identifier marks the same row, so RecyclerView animates a change rather
            // than a removal and an insertion.
            override fun areItemsTheSame(
                oldItem: Band, newItem: Band
            ): Boolean {
                return oldItem.identifier == newItem.identifier
            }

            // Lists compare element by element through each element's equals. distanceToSelf is
            // included, so a changed distance alone rebinds the row.
            override fun areContentsTheSame(
                oldItem: Band, newItem: Band
            ): Boolean {
                return oldItem == newItem && oldItem.name == newItem.name && oldItem.bio == newItem.bio &&
                    oldItem.founded == newItem.founded && oldItem.ended == newItem.ended &&
                    oldItem.address == newItem.address && oldItem.logoPhoto == newItem.logoPhoto &&
                    oldItem.headerPhoto == newItem.headerPhoto && oldItem.hasLocation == newItem.hasLocation &&
                    oldItem.isPublic == newItem.isPublic && oldItem.canMembersJoin == newItem.canMembersJoin &&
                    oldItem.soundCloudID == newItem.soundCloudID && oldItem.youTubeHandle == newItem.youTubeHandle &&
                    oldItem.youTubeChannelID == newItem.youTubeChannelID && oldItem.bandCampName == newItem.bandCampName &&
                    oldItem.reverbNationName == newItem.reverbNationName && oldItem.facebookHandle == newItem.facebookHandle &&
                    oldItem.twitterHandle == newItem.twitterHandle && oldItem.website == newItem.website &&
                    oldItem.bandMembers == newItem.bandMembers && oldItem.seekingInstruments == newItem.seekingInstruments &&
                    oldItem.seekingInstrumentCategories == newItem.seekingInstrumentCategories &&
                    oldItem.musicStyles == newItem.musicStyles && oldItem.musicStyleCategories == newItem.musicStyleCategories &&
                    oldItem.distanceToSelf == newItem.distanceToSelf
            }
        }

        /**
         * Resolved on the first Band construction and reused by every later init. The entry point
         * is not asked again, so a different location object it would return later is not picked
         * up.
         */
        private val currentLocation: Location by lazy {
            EntryPointAccessors.fromApplication(
                BandFriendApplication.get().applicationContext,
                ControllerEntryPoint::class.java
            ).location()
        }

        // Read on each use, so a band is refreshed for the user logged in now.
        private val currentUser: User get() =
            EntryPointAccessors.fromApplication(
                BandFriendApplication.get().applicationContext,
                ControllerEntryPoint::class.java
            ).user()

        /**
         * Makes a shallow copy. Each Band goes through the data class copy(), which runs init
         * again and recomputes distanceToSelf. The copies still share the member, instrument and
         * style lists and all nested objects with the originals.
         */
        fun copyList(list: java.util.ArrayList<Band>): ArrayList<Band> {
            val newList = arrayListOf<Band>()

            for (band in list)
            {
                newList.add(band.copy() )
            }

            return newList
        }
    }

    /**
     * Runs after all properties are assigned, so it overwrites any distanceToSelf passed to the
     * constructor. For example, fromJson passes 0.0f, and the band ends with the distance from its
     * address to the cached location, or 0.0f when address is null.
     */
    init {
        updateDistanceToLocation(currentLocation)
    }

    /**
     * Returns the first member flagged as owner, in list order, or null when no member is flagged.
     */
    fun getBandOwner(): BandMember? {
        for (user in this.bandMembers.bandMembers)
        {
            if (user.isOwner) return user
        }

        return null
    }

    /**
     * Computed on each read, so the broadcast in refreshWithCompletion carries the state after
     * apply.
     */
    private val objectSerializedBand: String get() {
        return ActivityObjectSerializer.serializeBand(this)
    }
    
    /**
     * Equality rests on identifier alone. Two bands with the same ID but different content are
     * equal, and hashCode is likewise taken from identifier alone.
     */
    override fun equals(other: Any?): Boolean
    {
        if (other === this) return true
        
        // A null or non-Band argument gives null from the safe cast, which never equals the
        // non-null identifier, so the result is false.
        return (other as? Band)?.identifier == identifier
    }

    override fun hashCode(): Int = identifier.hashCode()

    /**
     * Builds the request map under the server's key names, some of which differ from the property
     * names: founded becomes "formed", soundCloudID becomes "soundCloudHandle", bandCampName
     * becomes "bandCampHandle" and reverbNationName becomes "reverbNationHandle". These are the
     * keys fromJson reads. identifier is not included, and most null fields are left out.
     */
    fun serialize(): HashMap<String, Any?> {
        val data: HashMap<String, Any?> = HashMap()

        if (!Utility.isEmpty(name))
            data["name"] = name
        if (!Utility.isEmpty(bio))
            data["bio"] = bio
        if (founded != null)
            data["formed"] = founded
        if (ended != null)
            data["ended"] = ended

        address?.let {
            data["location"] = it.serialize()
        }

        // Written as the integers 1 and 0, whereas fromJson compares the value's string form with
        // "1".
        data["hasLocation"] = if (hasLocation) 1 else 0
        data["isPublic"] = if (isPublic) 1 else 0
        data["canMembersJoin"] = if (canMembersJoin) 1 else 0

        if (soundCloudID != null)
            data["soundCloudHandle"] = soundCloudID

        // Unlike the other handles, a null YouTube handle or channel ID is sent as an empty string
        // rather than omitted, so both keys are always present.
        if (youTubeHandle != null)
            data["youTubeHandle"] = youTubeHandle
        else
            data["youTubeHandle"] = ""

        if (youTubeChannelID != null)
            data["youTubeChannelID"] = youTubeChannelID
        else
            data["youTubeChannelID"] = ""

        if (bandCampName != null)
            data["bandCampHandle"] = bandCampName

        if (reverbNationName != null)
            data["reverbNationHandle"] = reverbNationName

        if (facebookHandle != null)
            data["facebookHandle"] = facebookHandle

        if (twitterHandle != null)
            data["twitterHandle"] = twitterHandle

        if (website != null)
            data["website"] = website

        // Photo IDs follow the same rule: the photo's identifier when set, otherwise an empty
        // string.
        if (logoPhoto != null)
            data["logoPhotoID"] = logoPhoto?.identifier
        else
            data["logoPhotoID"] = ""

        if (headerPhoto != null)
            data["headerPhotoID"] = headerPhoto?.identifier
        else
            data["headerPhotoID"] = ""

        data["members"] = bandMembers.serialize()

        // Each list is sent as an array of identifiers and is omitted entirely when empty.
        if (musicStyles.size > 0) {
            val musicStylesArray = arrayListOf<String>()

            for (musicStyle in musicStyles)
            {
                musicStylesArray.add(musicStyle.identifier)
            }

            data["musicStyles"] = musicStylesArray
        }

        if (musicStyleCategories.size > 0) {
            val musicStyleCategoryArray = arrayListOf<String>()

            for (musicStylecategory in musicStyleCategories)
            {
                musicStyleCategoryArray.add(musicStylecategory.identifier)
            }

            data["musicStyleCategories"] = musicStyleCategoryArray
        }

        if (seekingInstruments.size > 0) {
            val seekingInstrumentArray = arrayListOf<String>()

            for (instrument in seekingInstruments)
            {
                seekingInstrumentArray.add(instrument.identifier)
            }

            data["seekingInstruments"] = seekingInstrumentArray
        }

        if (seekingInstrumentCategories.size > 0) {
            val seekingInstrumentCategoryArray = arrayListOf<String>()

            for (instrumentCategory in seekingInstrumentCategories)
            {
                seekingInstrumentCategoryArray.add(instrumentCategory.identifier)
            }

            data["seekingInstrumentCategories"] = seekingInstrumentCategoryArray
        }

        return data
    }

    /**
     * Mutates the list in place. Bands made with copy() or copyList share the same BandMembers
     * object, so they see the new member too.
     */
    fun addBandMember(bandMember: BandMember) {
        this.bandMembers.bandMembers.add(bandMember)
    }

    /**
     * Joins style names, then category names, with ", ", adding a separator only once text exists.
     * Styles Rock and Jazz with category Blues give "Rock, Jazz, Blues"; no entries give "".
     */
    fun displayMusicStyles(): String {
        val styleStringBuilder = StringBuilder()

        for (musicStyle in musicStyles) {
            if (styleStringBuilder.isNotEmpty()) styleStringBuilder.append(", ")
            styleStringBuilder.append(musicStyle.name)
        }

        for (category in musicStyleCategories) {
            if (styleStringBuilder.isNotEmpty()) styleStringBuilder.append(", ")
            styleStringBuilder.append(category.name)
        }

        return styleStringBuilder.toString()
    }

    /**
     * Uses the same joining as displayMusicStyles, over the sought instruments and then their
     * categories.
     */
    fun displaySeekingSkills(): String {
        val styleStringBuilder = StringBuilder()

        for (instrument in seekingInstruments) {
            if (styleStringBuilder.isNotEmpty()) styleStringBuilder.append(", ")
            styleStringBuilder.append(instrument.name)
        }

        for (category in seekingInstrumentCategories) {
            if (styleStringBuilder.isNotEmpty()) styleStringBuilder.append(", ")
            styleStringBuilder.append(category.name)
        }

        return styleStringBuilder.toString()
    }

    /**
     * A compareTo result of zero means the strings are equal. A member whose userID is null yields
     * null from the safe call and never matches. Returns the first match in list order.
     */
    fun getBandMember(userID: String): BandMember? {
        return this.bandMembers.bandMembers.find {
            it.userID?.compareTo(userID) == 0
        }
    }

    fun isBandMember(userID: String): Boolean
    {
        return getBandMember(userID) !== null
    }

    /**
     * When no owner exists the left side is null, which never equals the non-null userID, so the
     * result is false.
     */
    fun isBandOwner(userID: String): Boolean = getBandOwner()?.userID == userID

    /**
     * Starts the refresh without waiting: the coroutine runs in GlobalScope on the default
     * dispatcher, is tied to no lifecycle, and its Boolean result is dropped. Callers that need
     * the outcome use refreshWithCompletion.
     */
    fun refresh()
    {
        GlobalScope.launch {
            refreshWithCompletion()
        }
    }

    /**
     * Fetches the band for currentUser, parses it with fromJson, and copies the result into this
     * instance with apply, so existing references see the new data. Returns true for any
     * Result.Success and false for every other result.
     */
    suspend fun refreshWithCompletion(): Boolean {
        val result = BandService().getUnmarshalledBand(
            currentUser,
            this.identifier
        )

        val refreshSuccessfully: Boolean
        when (result) {
            is Result.Success -> {
                val jsonBand = result.data
                // If the payload is null or fromJson returns null, apply is skipped and the fields
                // stay unchanged. The broadcast below is still sent and true is still returned.
                val modifiedBand = jsonBand?.let { fromJson(it) }
                modifiedBand?.let { apply(it) }

                // Notify observers a band has updated
                LocalBroadcastManager.getInstance(BandFriendApplication.get().applicationContext)
                    .sendBroadcast(Intent(NotificationBandRefreshed)
                        .putExtra("band", this.objectSerializedBand))

                refreshSuccessfully = true
            }
            else -> {
                refreshSuccessfully = false
            }
        }

        return refreshSuccessfully
    }

    /**
     * Copies every field by reference, including identifier and distanceToSelf, so lists and
     * nested objects become shared with profile. Since equals and hashCode use identifier,
     * applying a profile with another identifier changes this band's hash code.
     */
    fun apply(profile: Band) {
        identifier = profile.identifier
        name = profile.name
        bio = profile.bio
        founded = profile.founded
        ended = profile.ended
        address = profile.address
        logoPhoto = profile.logoPhoto
        headerPhoto = profile.headerPhoto
        hasLocation = profile.hasLocation
        isPublic = profile.isPublic
        canMembersJoin = profile.canMembersJoin
        soundCloudID = profile.soundCloudID
        youTubeHandle = profile.youTubeHandle
        youTubeChannelID = profile.youTubeChannelID
        bandCampName = profile.bandCampName
        reverbNationName = profile.reverbNationName
        facebookHandle = profile.facebookHandle
        twitterHandle = profile.twitterHandle
        website = profile.website
        bandMembers = profile.bandMembers
        seekingInstruments = profile.seekingInstruments
        seekingInstrumentCategories = profile.seekingInstrumentCategories
        musicStyles = profile.musicStyles
        musicStyleCategories = profile.musicStyleCategories
        distanceToSelf = profile.distanceToSelf
    }

    /**
     * Takes distanceTo from the band's address to the given location. A band without an address
     * gets 0.0f, the same value as an unset distance.
     */
    private fun updateDistanceToLocation(location: Location) {
        distanceToSelf = address?.distanceTo(location) ?: 0.0f
    }

    /**
     * Returns the smallest yearJoined among members, capped at the current calendar year. Members
     * who joined three and one years ago give the earlier year; a band with no members gives the
     * current year.
     */
    fun longestMemberJoined(): Int {
        var year = Calendar.getInstance().get(Calendar.YEAR)
        for(member in bandMembers.bandMembers) {
            if(member.yearJoined < year) year = member.yearJoined
        }
        return year
    }

    /**
     * Java serialization calls this private hook instead of writing the fields itself. logoPhoto,
     * headerPhoto and distanceToSelf are not written, so after deserialization they hold JVM
     * defaults (null and 0.0f). init does not run then to recompute the distance.
     */
    @Throws(IOException::class)
    private fun writeObject(out: ObjectOutputStream) {
        out.writeObject(identifier)
        out.writeObject(name)
        out.writeObject(bio)
        out.writeObject(founded)
        out.writeObject(ended)
        out.writeObject(address)
        out.writeObject(hasLocation)
        out.writeObject(isPublic)
        out.writeObject(canMembersJoin)
        out.writeObject(soundCloudID)
        out.writeObject(youTubeHandle)
        out.writeObject(bandCampName)
        out.writeObject(reverbNationName)
        out.writeObject(facebookHandle)
        out.writeObject(twitterHandle)
        out.writeObject(website)
        out.writeObject(bandMembers)
        out.writeObject(seekingInstrumentCategories)
        out.writeObject(seekingInstruments)
        out.writeObject(musicStyleCategories)
        out.writeObject(musicStyles)
        // Written last, after the lists; readObject must read the values in exactly this order.
        out.writeObject(youTubeChannelID)
    }

    /**
     * Reads values in the order writeObject wrote them. The plain casts throw if a value of
     * another type arrives. A null arriving for identifier, name, a flag or bandMembers also
     * throws on its non-null cast.
     */
    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(input: ObjectInputStream) {
        identifier = input.readObject() as String
        name = input.readObject() as String
        bio = input.readObject() as String?
        founded = input.readObject() as Int?
        ended = input.readObject() as Int?
        address = input.readObject() as Location?
        hasLocation = input.readObject() as Boolean
        isPublic = input.readObject() as Boolean
        canMembersJoin = input.readObject() as Boolean
        soundCloudID = input.readObject() as String?
        youTubeHandle = input.readObject() as String?
        bandCampName = input.readObject() as String?
        reverbNationName = input.readObject() as String?
        facebookHandle = input.readObject() as String?
        twitterHandle = input.readObject() as String?
        website = input.readObject() as String?
        bandMembers = input.readObject() as BandMembers
        // The safe casts turn a null or non-ArrayList value into an empty list. Element types go
        // unchecked, so a wrong element type surfaces only when that element is used.
        seekingInstrumentCategories = input.readObject() as? ArrayList<InstrumentCategory> ?: ArrayList()
        seekingInstruments = input.readObject() as? ArrayList<Instrument> ?: ArrayList()
        musicStyleCategories = input.readObject() as? ArrayList<MusicStyleCategory> ?: ArrayList()
        musicStyles = input.readObject() as? ArrayList<MusicStyle> ?: ArrayList()
        youTubeChannelID = input.readObject() as String?
    }
}
