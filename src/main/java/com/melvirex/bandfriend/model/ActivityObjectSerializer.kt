/*
 * Converts the app's model objects, lists of them and a photo thumbnail provider to and from JSON
 * strings through one shared Gson instance. Each serialize function is a direct toJson call and
 * each deserialize function the matching fromJson call, so a paired call returns an object with
 * the same exposed fields. The shared instance skips every field lacking @Expose, so only
 * annotated fields reach the JSON. List readers need a TypeToken for the generic element type.
 * Posts are parsed twice to pick the concrete subclass, and thumbnail providers get a Context
 * attached after parsing because it is not in the JSON.
 */
package com.melvirex.bandfriend.model

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.melvirex.bandfriend.ui.util.UserPhotoThumbnailProvider

object ActivityObjectSerializer {
    private val builder = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

    fun deserializeProfile(data: String): Profile = builder.fromJson<Profile>(data, Profile::class.java)
    fun serializeProfile(obj: Profile): String = builder.toJson(obj)
    fun deserializeSoundCloudTrack(data: String?): SoundCloudTrack = builder.fromJson<SoundCloudTrack>(data, SoundCloudTrack::class.java)
    fun serializeSoundCloudTrack(obj: SoundCloudTrack?): String = builder.toJson(obj)

    fun serializeLocation(obj: Location?): String{
        return builder.toJson(obj)
    }

    fun deserializeLocation(data: String?): Location {
        return builder.fromJson<Location>(data, Location::class.java) as Location
    }

    fun serializeProfileList(list: List<Profile>?): String = builder.toJson(list)

    fun deserializeProfileList(data: String?): ArrayList<Profile> {
        // The anonymous TypeToken subclass keeps the full ArrayList<Profile> type, which erasure
        // strips from a plain class literal; without it Gson would not know to build Profile
        // elements.
        val listType = object : TypeToken<ArrayList<Profile>>() {}.type
        return builder.fromJson<ArrayList<Profile>>(data, listType) as ArrayList<Profile>
    }

    fun serializeUserMusicStyleCategory(obj: UserMusicStyleCategory?): String = builder.toJson(obj)
    fun deserializeUserMusicStyleCategory(data: String?): UserMusicStyleCategory = builder.fromJson<UserMusicStyleCategory>(data, UserMusicStyleCategory::class.java)
    fun serializeUserInstrumentCategory(obj: UserInstrumentCategory?): String = builder.toJson(obj)
    fun deserializeUserInstrumentCategory(data: String?): UserInstrumentCategory = builder.fromJson<UserInstrumentCategory>(data, UserInstrumentCategory::class.java)
    fun serializeUserMusicStyleCategories(obj: UserMusicStyleCategories?): String = builder.toJson(obj)
    fun deserializeUserMusicStyleCategories(data: String?): UserMusicStyleCategories = builder.fromJson<UserMusicStyleCategories>(data, UserMusicStyleCategories::class.java)
    fun serializeUserInstrumentCategories(obj: UserInstrumentCategories?): String = builder.toJson(obj)
    fun deserializeUserInstrumentCategories(data: String?): UserInstrumentCategories = builder.fromJson<UserInstrumentCategories>(data, UserInstrumentCategories::class.java)
    fun serializeUserSkill(obj: UserSkill?): String = builder.toJson(obj)
    fun deserializeUserSkill(data: String?): UserSkill = builder.fromJson<UserSkill>(data, UserSkill::class.java)

    fun serializeInstrument(obj: Instrument?): String = builder.toJson(obj)
    fun deserializeInstrument(data: String?): Instrument = builder.fromJson<Instrument>(data, Instrument::class.java)
    fun serializeUserInstrument(obj: UserInstrument?): String = builder.toJson(obj)
    fun deserializeUserInstrument(data: String?): UserInstrument = builder.fromJson<UserInstrument>(data, UserInstrument::class.java)
    fun serializeMusicStyle(obj: MusicStyle?): String = builder.toJson(obj)
    fun deserializeMusicStyle(data: String?): MusicStyle = builder.fromJson<MusicStyle>(data, MusicStyle::class.java)
    fun serializeMusicStyleCategory(obj: MusicStyleCategory?): String = builder.toJson(obj)
    fun deserializeMusicStyleCategory(data: String?): MusicStyleCategory = builder.fromJson<MusicStyleCategory>(data, MusicStyleCategory::class.java)

    /**
     * Contact lists go through the same shared instance, so the unannotated isChecked selection
     * state is left out of the JSON.
     */
    fun serializeAddressbookContactList(list: ArrayList<AddressBook.Contact>): String = builder.toJson(list)
    fun deserializeAddressbookContactList(data: String): ArrayList<AddressBook.Contact> {
        val listType = object : TypeToken<ArrayList<AddressBook.Contact>>(){}.type
        return builder.fromJson<ArrayList<AddressBook.Contact>>(data, listType) as ArrayList<AddressBook.Contact>
    }

    fun serializeUserPost(obj: UserPost?): String = builder.toJson(obj)

    /**
     * Reads the JSON twice: first as the base UserPost only to learn its type, then again as the
     * subclass that type names, so the result carries that subclass's exposed fields. For example,
     * a post whose type is Audio comes back as UserPostAudio.
     */
    fun deserializeUserPost(data: String): UserPost {
        val post = builder.fromJson<UserPost>(data, UserPost::class.java)
        when (post.type){
            UserPost.UserPostType.Text -> return builder.fromJson<UserPostText>(data, UserPostText::class.java)
            UserPost.UserPostType.Photos -> return builder.fromJson<UserPostPhoto>(data, UserPostPhoto::class.java)
            UserPost.UserPostType.Connection -> return builder.fromJson<UserPostConnection>(data, UserPostConnection::class.java)
            UserPost.UserPostType.Video -> return builder.fromJson<UserPostVideo>(data, UserPostVideo::class.java)
            UserPost.UserPostType.Audio -> return builder.fromJson<UserPostAudio>(data, UserPostAudio::class.java)
            null -> {}
        }
        // Reached only when type is null, since the when above returns for every non-null type.
        throw IllegalStateException()
    }

    fun serializeUserPostComment(obj: UserPostComment?): String = builder.toJson(obj)
    fun deserializeUserPostComment(data: String?): UserPostComment = builder.fromJson<UserPostComment>(data, UserPostComment::class.java)

    fun serializeUserPhoto(obj: UserPhoto?): String = builder.toJson(obj)
    fun deserializeUserPhoto(data: String?): UserPhoto = builder.fromJson<UserPhoto>(data, UserPhoto::class.java)

    fun serializeUserPhotoThumbnailProvider(obj: UserPhotoThumbnailProvider?): String = builder.toJson(obj)
    /**
     * Context is not part of the JSON, so it is set on the freshly parsed provider before the
     * caller gets it; a provider parsed any other way has no context set.
     */
    fun deserializeUserPhotoThumbnailProvider(context: Context?, data: String?): UserPhotoThumbnailProvider {
        val provider = builder.fromJson<UserPhotoThumbnailProvider>(data, UserPhotoThumbnailProvider::class.java)
        provider.setContext(context)
        return provider
    }

    fun serializeUserPhotoList(list: ArrayList<UserPhoto>): String = builder.toJson(list)
    fun deserializeUserPhotoList(data: String): ArrayList<UserPhoto> {
        val listType = object : TypeToken<ArrayList<UserPhoto>>(){}.type
        return builder.fromJson<ArrayList<UserPhoto>>(data, listType) as ArrayList<UserPhoto>
    }

    fun serializeUserInstrumentList(list: ArrayList<UserInstrument>): String = builder.toJson(list)
    fun deserializeUserInstrumentList(data: String?): ArrayList<UserInstrument> {
        val listType = object : TypeToken<ArrayList<UserInstrument>>(){}.type
        return builder.fromJson<ArrayList<UserInstrument>>(data, listType) as ArrayList<UserInstrument>
    }

    fun serializeYouTubeVideo(obj: YouTubeVideo?): String = builder.toJson(obj)
    fun deserializeYouTubeVideo(data: String?): YouTubeVideo = builder.fromJson<YouTubeVideo>(data, YouTubeVideo::class.java)

    fun serializeInstrumentCategory(obj: InstrumentCategory?): String = builder.toJson(obj)
    fun deserializeInstrumentCategory(data: String?): InstrumentCategory = builder.fromJson<InstrumentCategory>(data, InstrumentCategory::class.java)

    fun serializeBand(obj: Band?): String = builder.toJson(obj)
    fun deserializeBand(data: String?): Band = builder.fromJson<Band>(data, Band::class.java)
    fun serializeBandMember(obj: BandMember?): String = builder.toJson(obj)
    fun deserializeBandMember(data: String?): BandMember = builder.fromJson<BandMember>(data, BandMember::class.java)
    fun serializeBandList(list: List<Band>): String = builder.toJson(list)
    fun deserializeBandList(data: String?): List<Band> {
        // Uses the same TypeToken pattern as the other list readers, but is typed as List<Band>,
        // so Gson picks the list implementation instead of the function promising an ArrayList.
        val listType = object : TypeToken<List<Band>>(){}.type
        return builder.fromJson<List<Band>>(data, listType)
    }
}
