/*
 * Holds a gender search filter that defaults to Gender.notSpecified. Its title is the gender's
 * name only when the filter is enabled for the current user and the gender is male or female. The
 * user comes lazily from a Hilt entry point and is cached in the companion, and reset goes back to
 * notSpecified.
 */
package com.melvirex.bandfriend.search.model.preferences

import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.injection.ControllerEntryPoint
import com.melvirex.bandfriend.model.Gender
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterGender
import com.melvirex.bandfriend.search.model.types.SearchFilterType
import dagger.hilt.android.EntryPointAccessors
import java.io.Serializable

/**
 * 性别偏好设置
 */
data class SearchPreferenceGender(
    override var gender: Gender = Gender.notSpecified
) : SearchFilterGender, Serializable {

    override val title: String get() {
        if (!isEnabled(currentUser)) return defaultTitle()
        // Any gender that is neither male nor female, including notSpecified, falls back to the
        // gender label.
        return if (gender.isMale || gender.isFemale) gender.name else defaultTitle()
    }


    override fun reset() {
        gender = Gender.notSpecified
    }

    override fun filterType(): SearchFilterType = SearchFilterType.GENDER

    /**
     * 取得默认性别的标题
     */
    override fun defaultTitle(): String =
        BandFriendApplication.get().applicationContext.resources.getString(R.string.gender)

    fun clone(): SearchPreferenceGender =
        SearchPreferenceGender(gender)

    companion object {
        /**
         * 返回当前用户
         */
        private val currentUser: User by lazy {
            EntryPointAccessors.fromApplication(
                BandFriendApplication.get().applicationContext,
                ControllerEntryPoint::class.java
            ).user()
        }
    }
}
