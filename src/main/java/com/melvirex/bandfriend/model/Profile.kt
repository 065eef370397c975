/*
 * Models one user profile and moves it between the server's JSON, an outgoing request map and Java
 * object streams. fromJson builds a Profile from a server object, serialize turns one back into a
 * flat map, and writeObject and readObject carry it through object streams in one fixed field
 * order. refreshWithCompletion fetches the latest data for the same identifier, copies it into
 * this instance with apply, then sends a local broadcast. Each construction runs init, which
 * measures distanceToSelf against a location fetched once through the Hilt entry point. isSelf
 * looks up the logged-in user on every call.
 */
package com.melvirex.bandfriend.model

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.Expose
import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.config.URL
import com.melvirex.bandfriend.extensions.distanceTo
import com.melvirex.bandfriend.injection.ControllerEntryPoint
import com.melvirex.bandfriend.network.ProfileService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.util.DateUtils
import com.melvirex.bandfriend.util.Utility
import dagger.hilt.android.EntryPointAccessors
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.Comparator
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

data class Profile(
    @Expose var identifier: String,
    @Expose var email: String,
    @Expose var nickName : String? = null,
    @Expose var firstName: String,
    @Expose var lastName: String,
    @Expose var summary: String? = null,
    @Expose var website: String? = null,
    @Expose var phoneNumber: String? = null,
    @Expose var photo: UserPhoto? = null,
    @Expose var userSince: Date? = null,
    @Expose var birthDate: Date? = null,
    @Expose var location: Location,
    @Expose var lastLogin: Date? = null,
    @Expose var profileType: ProfileType? = null,
    @Expose var profileInformationType: ProfileInformation.Type? = null,

    @Expose var gender: Gender = Gender.notSpecified,

    @Expose var facebookID: String? = null,
    @Expose var twitterID: String? = null,
    @Expose var googleID: String? = null,

    @Expose var soundCloudID: String? = null,
    @Expose var soundCloudTag: String? = null,
    @Expose var youTubeUsername: String? = null,
    @Expose var youTubeChannelID: String? = null,

    @Expose var distanceToSelf: Float = 0.0f,

    @Expose var bandCampName: String? = null,
    @Expose var reverNationName: String? = null,

    @Expose var facebookHandle: String? = null,
    @Expose var twitterHandle: String? = null,

    @Expose var bands: Bands = Bands(),

    @Expose var contactCount: Int = 0,
    @Expose var contactRequestCount: Int = 0,
    @Expose var postCount: Int = 0,
    @Expose var likeCount: Int = 0,

    @Expose var preferences: Preferences = Preferences(),

    @Expose var isContactToSelf: Boolean = false,
    @Expose var isLikedBySelf: Boolean = false,

    @Expose var hasPendingContactRequestToSelf: Boolean = false,
    @Expose var acceptContactRequest: Boolean = false,

    @Expose var followerCount: Int = 0,
    @Expose var followingCount: Int = 0,
    @Expose var isFollowedBySelf: Boolean = false,

    @Expose var userMusicStyleCategories: UserMusicStyleCategories = UserMusicStyleCategories(),
    @Expose var userInterests: UserInterests = UserInterests(),
    @Expose var userInstruments: UserInstruments = UserInstruments(),
    @Expose var userSkills: UserSkills = UserSkills(),

    @Expose var entitlements: Entitlements = Entitlements(),
    @Expose var isPremiumUser: Boolean = false

) : Serializable {

    // A null argument gives false, since the safe call yields null and identifier is never null.
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        // Equality is decided by identifier alone, using reference identity (===) on the strings.
        // Two profiles with equal but separately created identifier strings compare unequal.
        // hashCode comes from identifier alone, so equal profiles hash alike.
        return (other as Profile?)?.identifier === identifier
    }

    // Profiles that pass the identity check share the same identifier object, so this hash always
    // agrees with equals.
    override fun hashCode(): Int {
        return identifier.hashCode()
    }

    // Mirrors the property of the same name so callers can use either the function or the
    // property.
    fun hasPendingContactRequestToSelf(): Boolean {
        return hasPendingContactRequestToSelf
    }

    // Changes only the local counter; no request is sent and isLikedBySelf is not touched, so
    // callers update that flag themselves.
    fun like() {
        likeCount++
    }

    // Counterpart of like; no lower bound is applied to the counter.
    fun unlike() {
        likeCount--
    }

    fun setFollowed() {
        isFollowedBySelf = true
    }

    fun setUnfollowed() {
        isFollowedBySelf = false
    }

    fun acceptContactRequest(): Boolean {
        return acceptContactRequest
    }

    // Examples: "Ana"/"Lee" gives "Ana Lee", "Ana"/"" gives "Ana", ""/"" gives "". An empty
    // firstName with lastName "Lee" falls to the last branch and gives " Lee" with a leading
    // space.
    private fun fullName(): String {

        return if (Utility.isEmpty(firstName) && Utility.isEmpty(lastName)) {
            ""
        } else if (Utility.isEmpty(lastName)) {
            firstName
        } else {
            "$firstName $lastName"
        }
    }

    // Only the user's own profile and contacts show the full name; anyone else gets first name
    // plus initial, so "Ana"/"Lee" becomes "Ana L.". That branch needs a non-empty lastName,
    // because substring(0, 1) throws on an empty string.
    fun displayNameLong(): String {
        return if (isContactToSelf || isSelf) {
            fullName()
        } else {
            "$firstName ${lastName.substring(0, 1)}."
        }
    }

    // A non-empty nickname wins over everything. Unlike displayNameLong, being self is not checked
    // here: only contacts get the full name, others get the "Ana L." form with the same non-empty
    // lastName precondition.
    fun displayName(): String? {

        return if (!Utility.isEmpty(nickName)) {
            nickName
        } else if (isContactToSelf) {
            fullName()
        } else {
            "$firstName ${lastName.substring(0, 1)}."
        }
    }

    // An empty nickname is mapped to null inside let, so the elvis falls back to firstName both
    // when nickName is null and when it is "".
    fun displayNameShort(): String {
        return nickName?.let {
            if (it.isNotEmpty()) {
                it
            } else {
                null
            }
        } ?: firstName
    }

    // Joins interest names in the order sortedUserInterests returns, for example "Jazz, Rock".
    // Null when there are none, so callers can hide the row.
    fun displayInterests(): String? {

        if (userInterests.interests.isEmpty()) {
            return null
        }

        val array: ArrayList<UserInterest> = userInterests.sortedUserInterests()
        val string = StringBuilder()

        // The comma is decided by whether the builder already has text, so a leading item with an
        // empty name gets no separator after it.
        for (item in array) {
            if (string.isNotEmpty()) {
                string.append(", ").append(item.interest.name)
            } else {
                string.append(item.interest.name)
            }
        }

        return string.toString()
    }

    // Joins band names in stored order, with no sorting; ["", "Echo"] gives "Echo" because the
    // empty first name leaves the builder empty.
    fun displayBands(): String? {

        if (bands.bands.isEmpty()) {
            return null
        }

        val array: ArrayList<Band> = bands.bands
        val string = StringBuilder()

        for (item in array) {
            if (string.isNotEmpty()) {
                string.append(", ").append(item.name)
            } else {
                string.append(item.name)
            }

        }

        return string.toString()
    }


    // Uses each UserInstrument's displayName, not a raw name, and returns null for an empty list.
    fun displayInstruments(): String? {

        if (userInstruments.instruments.isEmpty()) {
            return null
        }

        val string = StringBuilder()
        for (item: UserInstrument in userInstruments.instruments) {
            if (string.isNotEmpty()) {
                string.append(", ").append(item.displayName())
            } else {
                string.append(item.displayName())
            }
        }
        return string.toString()
    }

    // Order matters: self is never hidden, then the hideAddress preference hides the address even
    // from contacts, and otherwise only non-contacts are hidden from.
    fun shouldHidePreciseLocation(): Boolean {
        if (isSelf) {
            return false
        } else if (preferences.hideAddress) {
            return true
        } else {
            return !isContactToSelf
        }
    }

    // Null when no Facebook ID is set; otherwise the URL comes from URL.URLForFacebookPhoto.
    fun facebookPhotoURL(): String? {
        return if (Utility.isEmpty(facebookID)) {
            null
        } else {
            URL.URLForFacebookPhoto(facebookID!!)
        }
    }

    // Math.abs makes the result non-negative whichever way numberYearsBetween orders its
    // arguments; a missing birthDate gives null rather than 0.
    fun age(): Int? {
        return if (birthDate == null) null else Math.abs(DateUtils.numberYearsBetween(birthDate!!, Date()))
    }

    fun setBirthdate(birthdate: Date?) {
        birthDate = birthdate
    }

    fun setAddress(location: Location) {
        this.location = location
    }

    // Stores into reverNationName, the field that serialize sends under the "reverbNationHandle"
    // key.
    fun setReverbNationName(reverbNationName: String?) {
        reverNationName = reverbNationName
    }

    // Runs on every constructor call, fromJson included, so the 0.0f that fromJson passes is
    // replaced here. Java deserialization does not call this constructor, so after readObject
    // distanceToSelf stays at 0.0f. The first construction also triggers the lazy lookup of
    // currentLocation.
    init {
        updateDistanceToLocation(Companion.currentLocation)
    }

    private fun updateDistanceToLocation(otherLocation: Location) {
        // Goes through the distanceTo extension; the result is stored and not recomputed later,
        // not even when location is replaced by setAddress or apply.
        distanceToSelf = location.distanceTo(otherLocation)
    }

    val isSelf: Boolean get() {
        // With no logged-in user the left side is null and can never equal the non-null
        // identifier, so this is false.
        return Companion.currentUser?.identifier == identifier
    }

    // Copies every constructor property from profile into this instance, identifier and
    // distanceToSelf included, so code already holding this object sees the new data. Collection
    // properties are assigned by reference, so both profiles then share the same Bands,
    // Preferences and category objects.
    fun apply(profile: Profile) {

        identifier = profile.identifier
        email = profile.email
        nickName = profile.nickName
        firstName = profile.firstName
        lastName = profile.lastName
        summary = profile.summary
        website = profile.website

        phoneNumber = profile.phoneNumber
        photo = profile.photo
        userSince = profile.userSince
        birthDate = profile.birthDate
        location = profile.location
        lastLogin = profile.lastLogin

        profileType = profile.profileType
        profileInformationType = profile.profileInformationType
        gender = profile.gender

        facebookID = profile.facebookID
        twitterID = profile.twitterID
        googleID = profile.googleID

        soundCloudID = profile.soundCloudID
        soundCloudTag = profile.soundCloudTag
        youTubeUsername = profile.youTubeUsername
        youTubeChannelID = profile.youTubeChannelID

        distanceToSelf = profile.distanceToSelf

        bandCampName = profile.bandCampName
        reverNationName = profile.reverNationName

        facebookHandle = profile.facebookHandle
        twitterHandle = profile.twitterHandle

        bands = profile.bands

        contactCount = profile.contactCount
        contactRequestCount = profile.contactRequestCount
        postCount = profile.postCount
        likeCount = profile.likeCount

        preferences = profile.preferences
        isContactToSelf = profile.isContactToSelf
        isLikedBySelf = profile.isLikedBySelf

        hasPendingContactRequestToSelf = profile.hasPendingContactRequestToSelf
        acceptContactRequest = profile.acceptContactRequest

        followerCount = profile.followerCount
        followingCount = profile.followingCount
        isFollowedBySelf = profile.isFollowedBySelf

        userMusicStyleCategories = profile.userMusicStyleCategories
        userInterests = profile.userInterests
        userInstruments = profile.userInstruments
        userSkills = profile.userSkills

        entitlements = profile.entitlements
        isPremiumUser = profile.isPremiumUser
    }

    // Fire-and-forget: launched on GlobalScope, and the Boolean result is dropped. Callers who
    // need the outcome call refreshWithCompletion or listen for NotificationProfileRefreshed.
    fun refresh() {
        GlobalScope.launch {
            refreshWithCompletion()
        }
    }

    // Returns false when the request fails or the payload does not parse, leaving this profile
    // untouched. On success the fields change in place through apply before the broadcast goes
    // out.
    suspend fun refreshWithCompletion(): Boolean {

        val response = ProfileService().getUnmarshalledProfile(identifier)

        return when(response) {
            is Result.Failure -> false

            is Result.Success -> {
                val profile = fromJson(response.data)
                if (profile == null) {
                    false
                } else {
                    apply(profile)

                    // Serialized after apply, so the broadcast's "profile" extra carries the
                    // refreshed fields and not the old ones.
                    val profileSerialized = objectSerializedProfile

                    // Local broadcast on the application context; receivers registered for
                    // NotificationProfileRefreshed get the serialized profile plus its id under
                    // "id".
                    LocalBroadcastManager.getInstance(BandFriendApplication.get().applicationContext)
                        .sendBroadcast(Intent(Profile.NotificationProfileRefreshed)
                            .putExtra("profile", profileSerialized)
                            .putExtra("id", profile.identifier))
                    true
                }
            }
        }
    }

    // String form built by ActivityObjectSerializer, read on each access.
    private val objectSerializedProfile: String get() {
        return ActivityObjectSerializer.serializeProfile(this)
    }

    // Worked example: "Lee, Ana" sorts before "Leeds, Al" because ',' comes before 'd'. String
    // compareTo is case-sensitive, so a lowercase "lee" sorts after an uppercase "Zed".
    fun compareByName(other: Profile) : Int {

        // Sort people by last name, then first name
        return "$lastName, $firstName" compareTo "${other.lastName}, ${other.firstName}"
    }


    // Lets the name ordering be passed wherever a java.util.Comparator is expected, such as
    // sortedWith.
    class ComparatorByName : Comparator<Profile> {
        override fun compare(o1: Profile, o2: Profile): Int {
            return o1.compareByName(o2)
        }
    }

    // Starts at 10, adds 15 for each of the four non-empty lists and 10 each for a male or female
    // gender, a photo and a summary, for a total of 100. Example: skills plus a photo gives 10 +
    // 15 + 10 = 35.
    fun percentageComplete(userRepository: UserRepository): Int {

        var percentage = 10

        if (userMusicStyleCategories.categories.size > 0) {
            percentage += 15
        }
        if (userSkills.skills.size > 0) {
            percentage += 15
        }
        if (userInterests.interests.size > 0) {
            percentage += 15
        }
        if (userInstruments.instruments.size > 0) {
            percentage += 15
        }
        if (gender.isFemale || gender.isMale) {
            percentage += 10
        }
        // A photo cached in the repository also counts, even when this profile's photo field is
        // still null.
        if (photo != null || userRepository.cachedProfilePhoto() != null) {
            percentage += 10
        }
        if (!Utility.isEmpty(summary)) {
            percentage += 10
        }

        return percentage
    }

    fun userSinceDays(): Int {
        return DateUtils.numberDaysBetween(userSince, Date())
    }

    // Builds the map for sending profile edits. identifier is never included. nickname,
    // phoneNumber, summary and birthday are always present and set to "" when empty, while email,
    // the names, website, the handles and photoID are left out when missing.
    fun serialize() : HashMap<String, Any> {

        val dict = HashMap<String, Any>()

        if (!Utility.isEmpty(email)) {
            dict["email"] = email
        }

        if (!Utility.isEmpty(nickName)) {
            dict["nickname"] = nickName!!
        } else {
            dict["nickname"] = ""
        }

        if (!Utility.isEmpty(firstName)) {
            dict["firstName"] = firstName
        }

        if (!Utility.isEmpty(lastName)) {
            dict["lastName"] = lastName
        }

        if (!Utility.isEmpty(phoneNumber)) {
            dict["phoneNumber"] = phoneNumber!!
        } else {
            dict["phoneNumber"] = ""
        }

        // Sends the gender's identifier and not the enum itself, so notSpecified is sent too.
        dict["gender"] = gender.identifier

        if (!Utility.isEmpty(summary)) {
            dict["summary"] = summary!!
        } else {
            dict["summary"] = ""
        }

        website?.let {
            dict["website"] = it
        }

        if (facebookHandle != null) {
            dict["facebookHandle"] = facebookHandle!!
        }

        if (twitterHandle != null) {
            dict["twitterHandle"] = twitterHandle!!
        }

        if (bandCampName != null) {
            // The key names differ from the field names: bandCampName goes out as "bandCampHandle"
            // and reverNationName as "reverbNationHandle".
            dict["bandCampHandle"] = bandCampName!!
        }

        if (reverNationName != null) {
            dict["reverbNationHandle"] = reverNationName!!
        }

        photo?.let {
            dict["photoID"] = it.identifier
        }

        if (birthDate != null) {
            // A date the formatter cannot render is sent as "", the same as a missing birthday.
            dict["birthday"] = DateUtils.dateToDateString(birthDate!!) ?: ""
        } else {
            dict["birthday"] = ""
        }

    // Nested maps built by Location and Preferences; preferences go out under "flags", the same
    // key fromJson reads them from.
    dict["location"] = location.serialize()

        dict["flags"] = preferences.serialize()

        return dict
    }


    // Custom Java serialization: this order is the stream format, and readObject must read in
    // exactly the same order. lastLogin, profileInformationType, postCount, follower and following
    // data, the category lists, isPremiumUser and the self-relation flags are not written.
    @Throws(IOException::class)
    private fun writeObject(out: ObjectOutputStream) {
        out.writeObject(location)

        out.writeObject(profileType)

        out.writeObject(gender)

        out.writeObject(photo)

        out.writeObject(identifier)
        out.writeObject(email)
        out.writeObject(nickName)
        out.writeObject(firstName)
        out.writeObject(lastName)
        out.writeObject(summary)
        out.writeObject(website)

        out.writeObject(phoneNumber)
        out.writeObject(userSince)
        out.writeObject(birthDate)

        out.writeObject(facebookID)
        out.writeObject(twitterID)

        out.writeObject(soundCloudID)
        out.writeObject(soundCloudTag)

        out.writeObject(preferences)
        out.writeInt(contactCount)
        out.writeInt(contactRequestCount)

        out.writeObject(youTubeUsername)

        out.writeObject(facebookHandle)
        out.writeObject(twitterHandle)
        out.writeObject(bandCampName)
        out.writeObject(reverNationName)

        out.writeObject(bands)

        out.writeObject(youTubeChannelID)

        out.writeInt(likeCount)

        out.writeObject(entitlements)

        out.writeObject(googleID)
    }

    // Reads back in writeObject's order. Because the constructor does not run, any field that is
    // not restored keeps its JVM default: null, 0 or false.
    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(`in`: ObjectInputStream) {

        location = `in`.readObject() as Location
        profileType = `in`.readObject() as ProfileType?

        val g = `in`.readObject() as Gender?
        if (g != null) {
            // Resolves the stored gender again through Gender.gender by identifier, so the result
            // is the instance that lookup returns and not the deserialized copy; a null entry
            // keeps the default.
            gender = Gender.gender(g.identifier)
        }

        // A stored UserPhoto is used as is; a null entry matches no branch and photo stays null.
        when (val ph = `in`.readObject()) {
            is Photo -> {
                val p = `in`.readObject() as Photo
                photo = UserPhoto.photoWithIdentifier(p.identifier, identifier)
            }
            is UserPhoto -> {
                photo = ph
            }
        }

        // Non-null casts such as as String throw when the stored value is null, and the exception
        // ends deserialization.
        identifier = `in`.readObject() as String
        email = `in`.readObject() as String
        nickName = `in`.readObject() as String?
        firstName = `in`.readObject() as String
        lastName = `in`.readObject() as String
        summary = `in`.readObject() as String?
        website = `in`.readObject() as String?

        phoneNumber = `in`.readObject() as String?
        userSince = `in`.readObject() as Date?
        birthDate = `in`.readObject() as Date?

        facebookID = `in`.readObject() as String?
        twitterID = `in`.readObject() as String?

        soundCloudID = `in`.readObject() as String?
        soundCloudTag = `in`.readObject() as String?

        preferences = `in`.readObject() as Preferences
        // readInt must pair with the writeInt calls at the same places in the order.
        contactCount = `in`.readInt()
        contactRequestCount = `in`.readInt()

        youTubeUsername = `in`.readObject() as String?

        facebookHandle = `in`.readObject() as String?
        twitterHandle = `in`.readObject() as String?
        bandCampName = `in`.readObject() as String?
        reverNationName = `in`.readObject() as String?

        userMusicStyleCategories = UserMusicStyleCategories()
        // These lists are not part of the stream, so they are set to empty objects here to keep
        // the non-null properties from being left null.
        userSkills = UserSkills()
        userInterests = UserInterests()
        userInstruments = UserInstruments()

        bands = `in`.readObject() as Bands

        youTubeChannelID = `in`.readObject() as String?

        likeCount = `in`.readInt()

        // Any exception while reading entitlements falls back to a default Entitlements, and
        // reading then goes on to googleID from wherever the stream now stands.
        entitlements = try {
            `in`.readObject() as Entitlements
        } catch (e: Exception) {
            Entitlements()
        }

        googleID = `in`.readObject() as String?
    }


    companion object {

        /**
         * Broadcast action names; only NotificationProfileRefreshed is sent here.
         */
        const val NotificationProfileLoaded = "Profile.NotificationProfileLoaded"
        const val NotificationProfileRefreshed = "Profile.NotificationProfileRefreshed"

        /**
         * Fixes the stream version, so compatibility checks use 1 and not a hash computed from the
         * class shape.
         */
        private const val serialVersionUID = 1L

        /**
         * Exact match against a fixed list; a null profileId never matches.
         */
        fun isAdmin(profileId: String?): Boolean {
            return listOfAdmins().contains(profileId)
        }

        private fun listOfAdmins(): List<String> {
            return listOf("123456789")
        }


        /**
         * Resolved once through the Hilt entry point on first use, and the same Location instance
         * is then used for every later profile in the process.
         */
        private val currentLocation: Location by lazy {
            EntryPointAccessors.fromApplication(BandFriendApplication.get().applicationContext,
                ControllerEntryPoint::class.java).location()
        }

        /**
         * Read on each access, so isSelf follows the user logged in now (null when none is).
         */
        private val currentUser: User? get() =
            EntryPointAccessors.fromApplication(BandFriendApplication.get().applicationContext,
                ControllerEntryPoint::class.java).userRepository().user

        /**
         * Item identity uses reference identity on identifier strings, the same test equals
         * applies.
         */
        var DIFF_CALLBACK: DiffUtil.ItemCallback<Profile> =
            object : DiffUtil.ItemCallback<Profile>() {
                override fun areItemsTheSame(oldItem: Profile, newItem: Profile): Boolean {
                    return oldItem.identifier === newItem.identifier
                }

                override fun areContentsTheSame(oldItem: Profile, newItem: Profile): Boolean {
                    // equals compares identifier only, so this is true whenever the identifiers
                    // are the same object, whatever the other fields hold.
                    return oldItem == newItem
                }
            }

        /**
         * Returns null when parsing fails. Missing "id", "email", "firstName", "lastName",
         * "userSince", "lastLogin" or "location" makes getString or getJSONObject throw, and the
         * catch turns that into null. Other keys are optional and fall back to null, false, 0 or
         * empty objects.
         */
        fun fromJson(json: JSONObject) : Profile? {
            return try {

            val id = json.getString("id")
            val email = json.getString("email")
            // Utility.fromUTF8 is applied to the names, nickname and summary but not to the other
            // strings.
            val firstName: String = Utility.fromUTF8(json.getString("firstName"))
            val lastName: String =  Utility.fromUTF8(json.getString("lastName"))

            val profileInformationType =
                if (json.has("infoType"))
                    ProfileInformation.profileInformationTypeByString(json.getString("infoType"))
                else null

            val nickName = if (json.has("nickname")) Utility.fromUTF8(json.getString("nickname")) else null
            val phoneNumber = if (json.has("phoneNumber")) json.getString("phoneNumber") else null
            val summary = if (json.has("summary")) Utility.fromUTF8(json.getString("summary")) else null

            val isContact = if (json.has("isContact")) json.getBoolean("isContact") else false
            val isLiked = if (json.has("liked")) json.getBoolean("liked") else false
            val hasPendingContactRequest =
                if (json.has("hasPendingContactRequest")) json.getBoolean("hasPendingContactRequest") else false
            val acceptContactRequest =
                if (json.has("acceptContactRequest")) json.getBoolean("acceptContactRequest") else false
            val contactRequestCount =
                if (json.has("contactRequestCount")) json.getInt("contactRequestCount") else 0

            val isPremiumUser =
                if (json.has("isPremiumUser")) json.getBoolean("isPremiumUser") else false

            val isFollowed =
                if (json.has("followed")) json.getBoolean("followed") else false
            val contactCount =
                if (json.has("contactCount")) json.getInt("contactCount") else 0
            val followerCount =
                if (json.has("followerCount")) json.getInt("followerCount") else 0
            val followingCount =
                if (json.has("followingCount")) json.getInt("followingCount") else 0

            val likeCount =
                    if (json.has("likeCount")) json.getInt("likeCount") else 0
            val postCount =
                if (json.has("numPosts")) json.getInt("numPosts") else 0

            val facebookID = if (json.has("facebookID")) json.getString("facebookID") else null
            val twitterID = if (json.has("twitterID")) json.getString("twitterID") else null
            val googleID = if (json.has("googleUserID")) json.getString("googleUserID") else null

            val soundCloudID = if (json.has("soundCloudID")) json.getString("soundCloudID") else null
            val soundCloudTag = if (json.has("soundCloudTag")) json.getString("soundCloudTag") else null

            val youTubeUsername = if (json.has("youTubeUsername")) json.getString("youTubeUsername") else null
            val youTubeChannelID = if (json.has("youTubeChannelID")) json.getString("youTubeChannelID") else null
            val website = if (json.has("website")) json.getString("website") else null

            val bandCampName = if (json.has("bandCampHandle")) json.getString("bandCampHandle") else null
            val reverNationName = if (json.has("reverbNationHandle")) json.getString("reverbNationHandle") else null

            val facebookHandle = if (json.has("facebookHandle")) json.getString("facebookHandle") else null
            val twitterHandle = if (json.has("twitterHandle")) json.getString("twitterHandle") else null

            // Read without a has() check, so both keys are required even though the parsed dates
            // may be null.
            val userSince: Date? = DateUtils.dateFromString(json.getString("userSince"))
            val lastLogin: Date? = DateUtils.dateFromString(json.getString("lastLogin"))


        // Uses dateFromDateString, a different parser from the one used for userSince and
        // lastLogin, and matches the key serialize writes.
        val birthDate: Date? =  if (json.has("birthday")) DateUtils.dateFromDateString(json.getString("birthday")) else null

            val parsedPreferences: Preferences? = if (json.has("flags")) Preferences.fromJson(json.getJSONObject("flags")) else null
            // A missing "flags" object, or one Preferences.fromJson rejects, leaves the default
            // Preferences.
            val preferences = parsedPreferences ?: Preferences()

            val photo = if (json.has("photoID"))
                UserPhoto.photoWithIdentifier(json.getString("photoID"), id)
            else null

            // Side effect of parsing: asks Picasso to fetch the thumbnail into its cache with no
            // target, only when a photoID is present.
            if (photo != null) Picasso.get().load(URL.URLForUserPhotoThumbnail(photo.identifier, id)).fetch()


            val profileType = if (json.has("profileType")) ProfileType.fromJson(json.getJSONObject("profileType")) else null
            val gender = if (json.has("gender")) Gender.gender(json.getString("gender")) else Gender.notSpecified
            val location = Location.fromJson(json.getJSONObject("location"))

            // Returns from fromJson itself, not just from the try, so a location that does not
            // parse rejects the whole profile.
            if (location == null) {
                return null
            }

            val userMusicStyleCategories = if (json.has("musicStyleCategories")) {
                // These parsers get the whole profile object, not the sub-object; only the music
                // categories are sorted by name after parsing.
                UserMusicStyleCategories.fromJson(json)?.apply { sortByName() }
                    ?: UserMusicStyleCategories()
            } else {
                UserMusicStyleCategories()
            }

            val userSkills = if (json.has("userSkills")) {
                UserSkills.fromJson(json) ?: UserSkills()
            } else {
                UserSkills()
            }

            val userInterests = if (json.has("userInterests")) {
                UserInterests.fromJson(json) ?: UserInterests()
            } else {
                UserInterests()
            }

            val userInstruments = if (json.has("userInstruments")) {
                UserInstruments.fromJson(json) ?: UserInstruments()
            } else {
                UserInstruments()
            }

            val bands = if (json.has("bands")) {
                Bands.fromJson(json) ?: Bands()
            } else {
                Bands()
            }

            // Unlike the lists above, entitlements are parsed from their own sub-object.
            val entitlements = if (json.has("entitlements")) {
                Entitlements.fromJson(json.getJSONObject("entitlements")) ?: Entitlements()
            } else {
                Entitlements()
            }

            // Positional arguments must follow the constructor's parameter order exactly; the 0.0f
            // for distanceToSelf is overwritten by init.
            Profile(
                id,
                email,
                nickName,
                firstName,
                lastName,
                summary,
                website,
                phoneNumber,
                photo,
                userSince,
                birthDate,
                location,
                lastLogin,
                profileType,
                profileInformationType,
                gender,
                facebookID,
                twitterID,
                googleID,
                soundCloudID,
                soundCloudTag,
                youTubeUsername,
                youTubeChannelID,
                0.0f,
                bandCampName,
                reverNationName,
                facebookHandle,
                twitterHandle,
                bands,
                contactCount,
                contactRequestCount,
                postCount,
                likeCount,
                preferences,
                isContact,
                isLiked,
                hasPendingContactRequest,
                acceptContactRequest,
                followerCount,
                followingCount,
                isFollowed,
                userMusicStyleCategories,
                userInterests,
                userInstruments,
                userSkills,
                entitlements,
                isPremiumUser
            )

            } catch (e: Exception) {
                // Any exception during parsing, such as a JSONException for a missing required
                // key, is swallowed here and gives null.
                null
            }
        }
    }
}
