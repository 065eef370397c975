/*
 * Lets code that Hilt cannot inject into fetch objects from the singleton component on demand, for
 * example through EntryPointAccessors with the application context. Controllers and the repository
 * come back as the shared singletons, while user() and location() run their unscoped providers on
 * every call.
 */
package com.melvirex.bandfriend.injection

import com.melvirex.bandfriend.controller.GenderController
import com.melvirex.bandfriend.controller.InstrumentController
import com.melvirex.bandfriend.controller.InterestController
import com.melvirex.bandfriend.controller.LocationController
import com.melvirex.bandfriend.controller.MusicStyleController
import com.melvirex.bandfriend.controller.SkillLevelController
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.repository.UserRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt entry point exposing controllers and user data.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ControllerEntryPoint {
    fun locationController(): LocationController
    fun userRepository(): UserRepository
    fun musicStyleController(): MusicStyleController
    fun instrumentController(): InstrumentController
    fun genderController(): GenderController
    fun skillLevelController(): SkillLevelController
    fun interestController(): InterestController
    /**
     * Throws if the repository has no user yet, whereas location() falls back to a default
     * Location().
     */
    fun user(): User
    fun location(): Location
}
