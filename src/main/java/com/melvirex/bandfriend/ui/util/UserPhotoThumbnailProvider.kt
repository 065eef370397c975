/*
 * Pages photo lists from AssetService into one in-memory list for a thumbnail view, either for a
 * profile or for photos tagged with a user instrument. The companion factories set the source type
 * and IDs. loadFirstPage or loadNextPage then dispatches on that type and launches a coroutine in
 * the caller's scope. On success that coroutine replaces (page 1) or extends the list, records the
 * page and notifies the listener. Readers use numberofPhotos and userPhotos, which reflect
 * whatever later loads change.
 */
package com.melvirex.bandfriend.ui.util

import android.content.Context
import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.model.UserPhoto
import com.melvirex.bandfriend.network.AssetService
import com.melvirex.bandfriend.network.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UserPhotoThumbnailProvider : IUserPhotoThumbnailDataSource {

    /**
     * Each source has an integer code; fromInteger returns null for a code with no match, e.g. 2.
     */
    enum class SourceType(val value: Int) {
        Profile(0),
        UserInstrument(1);

        companion object {
            fun fromInteger(x: Int) = SourceType.values().firstOrNull { it.value == x }
        }
    }


    // properties
    private var mContext : Context? = null
    @Expose
    private var mType : SourceType? = null

    @Expose
    var profileID : String? = null
        private set

    @Expose
    private var mUserInstrumentID : String? = null
    /**
     * Highest page loaded successfully; pages start at 1, so 0 means none yet, and loadNextPage
     * asks for this plus one.
     */
    private var lastPageLoaded = 0
    /**
     * Sent to the service as the page size and also used as the threshold for hasMorePages.
     */
    private val pageSize = 20
    private val mPhotos = ArrayList<UserPhoto>()

    // accessors
    fun setContext(newContext: Context?) {
        this.mContext = newContext
    }
    // methods
    override fun loadFirstPage(scope: CoroutineScope) {
        loadPageForSourceType(1, scope)
    }

    override fun loadNextPage(scope: CoroutineScope) {
        loadPageForSourceType(lastPageLoaded + 1, scope)
    }

    private fun loadPageForSourceType(page: Int, scope: CoroutineScope) {
        // A provider made by the plain constructor has no type, so both loads do nothing for it.
        when(mType) {
            SourceType.Profile -> loadPageForProfile(page, scope)
            SourceType.UserInstrument -> loadPageForUserInstrument(page, scope)
            else -> { }
        }
    }

    private fun loadPageForProfile(page: Int, scope: CoroutineScope) {
        scope.launch {
            val service = AssetService()
            // profileID!! throws if the provider was built with a null ID, and the throw happens
            // inside the launched coroutine.
            val result = service.getUserPhotosPaged(profileID!!, page, pageSize)
            if (result is Result.Success<List<UserPhoto>>) {
                val photos = result.data
                // Page 1 clears the list so a reload starts fresh; later pages append in the order
                // their results arrive.
                if (page == 1) {
                    mPhotos.clear()
                }
                mPhotos.addAll(photos)
                lastPageLoaded = page
                if (mListener != null) {
                    // A full page counts as more to come: 20 of 20 gives true and 13 gives false,
                    // so a total that is an exact multiple of 20 costs one extra request.
                    val hasMorePages = (photos.size >= pageSize)
                    mListener!!.refreshedDataSource(page, hasMorePages)
                }
            }
        }
    }

    private fun loadPageForUserInstrument(page: Int, scope: CoroutineScope) {
        scope.launch {
            val service = AssetService()
            // Needs both profileID and mUserInstrumentID non-null; either !! throws otherwise.
            val result = service.getUserPhotosTaggedByInstrumentPaged(profileID!!, mUserInstrumentID!!, page, pageSize)
            // Same merge and notify steps as loadPageForProfile; only the service call differs.
            if (result is Result.Success<List<UserPhoto>>) {
                val photos = result.data
                if (page == 1) {
                    mPhotos.clear()
                }
                mPhotos.addAll(photos)
                lastPageLoaded = page
                if (mListener != null) {
                    val hasMorePages = (photos.size >= pageSize)
                    mListener!!.refreshedDataSource(page, hasMorePages)
                }
            } else if (result is Result.Failure) {
                    // debug – no photos in this case
            }
        }
    }

    override fun numberofPhotos(): Int {
        return mPhotos.count()
    }

    override fun userPhotos(): ArrayList<UserPhoto> {
        // Returns the backing list itself, so callers see later loads and any change they make
        // alters the provider's data.
        return mPhotos
    }

    /**
     * Told only of successful loads; with no listener the list still updates silently.
     */
    private var mListener: IUserPhotoThumbnailListener? = null
    fun setListener(newListener: IUserPhotoThumbnailListener?) {
        mListener = newListener
    }

    companion object {
        /**
         * Builds a Profile-type provider; profileID must be non-null before any load is started.
         */
        fun providerForProfile(context: Context?, profileID: String?): UserPhotoThumbnailProvider {
            val provider = UserPhotoThumbnailProvider()
            provider.mContext = context
            provider.profileID = profileID
            provider.mType = SourceType.Profile
            return provider
        }

        fun providerForUserInstrument(context: Context?, profileID: String?, userInstrumentID: String?): UserPhotoThumbnailProvider {
            val provider = UserPhotoThumbnailProvider()
            provider.mContext = context
            provider.profileID = profileID
            provider.mUserInstrumentID = userInstrumentID
            provider.mType = SourceType.UserInstrument
            return provider
        }
    }
}
