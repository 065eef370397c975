/*
 * Backs a musician profile screen that holds one profile. Follow, unfollow, like and unlike each
 * forward to the user repository in viewModelScope, and like changes then post the profile to
 * profileLikeChange. requireFullProfile fetches full data only when the held profile is not
 * already Full. It merges that data into the same object, posts it to profileChanged and sends a
 * local broadcast. The profile must be assigned before requireFullProfile runs.
 */
package com.melvirex.bandfriend.profile.musician

import android.content.Context
import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.melvirex.bandfriend.analytics.AnalyticsInterface
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.ProfileInformation
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.ProfileService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.repository.UserRepository

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.launch

class MusicianHomeViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val analytics: AnalyticsInterface,
    val user: User,
    val userRepository: UserRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var profile : Profile

    private var _profileChanged = MutableLiveData<Profile>()
    val profileChanged : LiveData<Profile> = _profileChanged

    private var _profileLikeChange = MutableLiveData<Profile>()
    val profileLikeChange : LiveData<Profile> = _profileLikeChange


    fun followProfile(profile: Profile) {
        viewModelScope.launch {
            userRepository.followProfile(profile)
        }
    }

    fun unfollowProfile(profile: Profile) {
        viewModelScope.launch {
            userRepository.unfollowProfile(profile)
        }
    }

    fun likeProfile(profile: Profile) {
        viewModelScope.launch {
            userRepository.likeProfile(profile)
            // Posted only after the repository call returns, so observers see the change once it
            // has completed.
            _profileLikeChange.postValue(profile)
        }
    }

    fun unlikeProfile(profile: Profile) {
        viewModelScope.launch {
            userRepository.unlikeProfile(profile)
            _profileLikeChange.postValue(profile)
        }
    }

    fun requireFullProfile(){
        // Skips the network call when full data is already present.
        if(profile.profileInformationType == ProfileInformation.Type.Full){
            return
        }

        viewModelScope.launch {
            val service = ProfileService()
            // A non-Success result ends the coroutine with no post and no broadcast.
            val result = service.getUnmarshalledProfile(profile.identifier)
            if(result is Result.Success){
                // If parsing yields null, nothing is posted or broadcast.
                val newProfile = Profile.fromJson(result.data) ?: return@launch
                // Updates the existing instance in place, so every holder of this reference sees
                // the full data.
                profile.apply(newProfile)
                _profileChanged.postValue(profile)

                val serializedProfile = ActivityObjectSerializer.serializeProfile(profile)
                // Local receivers for this action get the serialized profile under the "profile"
                // extra.
                LocalBroadcastManager.getInstance(BandFriendApplication.get().applicationContext).sendBroadcast(
                    Intent("Profile.NotificationProfileLoaded").putExtra("profile", serializedProfile)
                )
            }
        }
    }
}
