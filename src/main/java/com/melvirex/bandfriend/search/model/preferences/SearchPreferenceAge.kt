/*
 * Models a search age range filter, with bounds defaulting to 13 and 65, and builds its display
 * title from Android string resources. The title getter first asks the inherited isEnabled check
 * about the current user. That user is looked up once through a Hilt entry point and shared by
 * every instance through the companion object. Only after that check does the getter compare the
 * bounds with the defaults. reset restores the defaults, and clone gives a separate copy that can
 * be edited on its own.
 */
package com.melvirex.bandfriend.search.model.preferences

import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.injection.ControllerEntryPoint
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterAge
import com.melvirex.bandfriend.search.model.types.SearchFilterType
import dagger.hilt.android.EntryPointAccessors
import java.io.Serializable

/**
 * 定义年龄过滤器，实现SearchFilterAge接口,定义年龄最大和最小值，还有对于年龄的一系列判断
 */
data class SearchPreferenceAge(
    override var minAge: Int = 13,
    override var maxAge: Int = 65
) : SearchFilterAge, Serializable {

    /**
     * If the filter is enabled for the current user it returns the related title.
     * Otherwise it returns the default filter title.
     */
    override val title: String get() {
        // 如果当前用户不可用此过滤器，返回年龄类默认标题（年龄）
        if (!isEnabled(currentUser)) return defaultTitle()
        // 如果年龄最大、最小为一个值，返回 xx岁
        return if (minAge == maxAge) {
            // Equal bounds show a single age, so minAge = maxAge = 20 formats filter_age_is_year
            // with 20.
            BandFriendApplication.get().applicationContext.resources.getString(R.string.filter_age_is_year, minAge)
        } else {
            // 如果年龄范围为默认值，则返回默认标题（年龄）
            // 默认最小年龄13， 最大年龄65
            if (minAge == 13 && maxAge == 65) {
                // An untouched range of 13 to 65 counts as no filter and shows the plain age
                // label.
                defaultTitle()
            } else {
                // 如果最小年龄为默认的13岁（为一个基础选项）返回最大年龄
                if (minAge == 13) BandFriendApplication.get().applicationContext.resources.getString(R.string.filter_age_below, maxAge)
                else {
                    // 如果最大年龄是默认的65岁，用 filter_age_between_years 显示最小年龄到最大年龄
                    if (maxAge == 65) BandFriendApplication.get().applicationContext.resources.getString(R.string.filter_age_between_years, minAge, maxAge)
                    else {
                        // 其他情况下返回 x岁-x岁
                        BandFriendApplication.get().applicationContext.resources.getString(R.string.filter_age_between_years, minAge, maxAge)
                    }
                }
            }
        }
    }


    /**
     * 重置最大和最小年龄
     */
    override fun reset() {
        // These values must match the constructor defaults and the 13 and 65 checks in title, or a
        // reset filter would show a range instead of the default label.
        minAge = 13
        maxAge = 65
    }

    override fun filterType(): SearchFilterType = SearchFilterType.AGE

    /**
     * 返回年龄过滤器的默认标题（年龄）
     */
    override fun defaultTitle(): String =
        BandFriendApplication.get().applicationContext.resources.getString(R.string.age)

    /**
     * 克隆
     */
    fun clone(): SearchPreferenceAge =
        SearchPreferenceAge(minAge, maxAge)

    companion object {
        /**
         * 首次访问时根据[ControllerEntryPoint]取得当前[User]（由 Hilt 注入），之后使用缓存的结果
         */
        private val currentUser: User by lazy {

            EntryPointAccessors.fromApplication(
                BandFriendApplication.get().applicationContext,
                ControllerEntryPoint::class.java
            ).user()
        }
    }
}
