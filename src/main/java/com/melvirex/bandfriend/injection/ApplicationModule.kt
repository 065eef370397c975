/*
 * Builds the app-wide object graph: repositories, controllers, preferences and location access,
 * most of them as one shared instance each. Every context-bound object receives the application
 * context, so none of them holds an activity. LocationController is central: the list controllers
 * either take it directly or read its current language code when they are first built.
 * UserRepository also feeds the unscoped User and Location providers, which read its state again
 * on each injection.
 */
package com.melvirex.bandfriend.injection

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.melvirex.bandfriend.analytics.AnalyticsInterface
import com.melvirex.bandfriend.controller.FacebookController
import com.melvirex.bandfriend.controller.GenderController
import com.melvirex.bandfriend.controller.GoogleController
import com.melvirex.bandfriend.controller.InstrumentController
import com.melvirex.bandfriend.controller.InterestController
import com.melvirex.bandfriend.controller.LocationController
import com.melvirex.bandfriend.controller.MusicStyleController
import com.melvirex.bandfriend.controller.PostController
import com.melvirex.bandfriend.controller.ProfileTypeController
import com.melvirex.bandfriend.controller.SkillLevelController
import com.melvirex.bandfriend.controller.TwitterController
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.model.UserCredentials
import com.melvirex.bandfriend.preferences.ObscuredSharedPreferences
import com.melvirex.bandfriend.repository.InboxRepository
import com.melvirex.bandfriend.repository.ProfileRepository
import com.melvirex.bandfriend.repository.UserRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

/**
 * Module which manages dependencies that may have the application scope.
 */
@Module
object ApplicationModule {

    /**
     * Providers for repositories.
     */
    @Provides
    @Singleton
    fun provideUserRepository(
        @ApplicationContext context: Context,
        credentials: UserCredentials,
        locationController: LocationController,
        facebookController: FacebookController,
        twitterController: TwitterController,
        googleController: GoogleController,
        analytics: AnalyticsInterface
    ): UserRepository {
        // UserRepository needs the location, Facebook, Twitter and Google controllers plus
        // analytics, so Dagger builds those first. All of them are singletons, so the repository
        // shares them with every other consumer.
        return UserRepository(
            context,
            credentials,
            locationController,
            facebookController,
            twitterController,
            googleController,
            analytics
        )
    }
    @Provides
    @Singleton
    fun provideInboxRepository(): InboxRepository = InboxRepository()

    @Provides
    @Singleton
    fun provideProfileRepository(
        @ApplicationContext context: Context,
        analytics: AnalyticsInterface
    ): ProfileRepository {
        return ProfileRepository(context, analytics)
    }

    /**
     * Providers for controllers.
     */
    @Provides
    @Singleton
    fun provideFacebookController(): FacebookController = FacebookController()

    @Provides
    @Singleton
    fun provideGoogleController(@ApplicationContext context: Context): GoogleController {
        return GoogleController(context)
    }

    @Provides
    @Singleton
    fun provideTwitterController(@ApplicationContext context: Context): TwitterController {
        return TwitterController(context)
    }

    @Provides
    @Singleton
    fun provideGenderController(
        @ApplicationContext context: Context,
        locationController: LocationController
    ): GenderController {
        // GenderController takes the LocationController itself, not a language code captured up
        // front like the controllers below.
        return GenderController(context, locationController)
    }

    @Provides
    @Singleton
    fun provideProfileTypeController(
        @ApplicationContext context: Context,
        locationController: LocationController
    ): ProfileTypeController {
        // The language code is read only once, when this singleton is first created, and is passed
        // as a value. A later language change does not reach this controller through this
        // provider.
        return ProfileTypeController(context, locationController.currentLanguageCode())
    }

    @Provides
    @Singleton
    fun provideMusicStyleController(
        @ApplicationContext context: Context,
        locationController: LocationController
    ): MusicStyleController {
        return MusicStyleController(context, locationController.currentLanguageCode())
    }

    @Provides
    @Singleton
    fun provideInstrumentController(
        @ApplicationContext context: Context,
        locationController: LocationController
    ): InstrumentController {
        return InstrumentController(context, locationController.currentLanguageCode())
    }

    @Provides
    @Singleton
    fun provideSkillLevelController(
        @ApplicationContext context: Context,
        locationController: LocationController
    ): SkillLevelController {
        return SkillLevelController(context, locationController.currentLanguageCode())
    }

    @Provides
    @Singleton
    fun provideInterestController(
        @ApplicationContext context: Context,
        locationController: LocationController
    ): InterestController {
        return InterestController(context, locationController.currentLanguageCode())
    }

    /**
     * This provider is not scoped, so each injection point gets its own wrapper. All of these
     * wrappers read and write the same private SharedPreferences file named UserCredentials.
     */
    @Provides
    fun provideObscuredSharedPreferences(
        @ApplicationContext context: Context,
    ): ObscuredSharedPreferences {
        return ObscuredSharedPreferences(
            context,
            context.getSharedPreferences("UserCredentials", Context.MODE_PRIVATE)
        )
    }

    /**
     * LocationController is a singleton, so it keeps the first FusedLocationProviderClient it
     * receives even though that client's provider is unscoped.
     */
    @Provides
    @Singleton
    fun provideLocationController(
        @ApplicationContext context: Context,
        locationProviderClient: FusedLocationProviderClient
    ): LocationController {
        return LocationController(context, locationProviderClient)
    }

    /**
     * Provider for the fused location client.
     */
    @Provides
    fun provideFusedLocationProviderClient(
        @ApplicationContext context: Context
    ): FusedLocationProviderClient {
        return LocationServices.getFusedLocationProviderClient(context)
    }

    /**
     * This provider is unscoped, so every injection reads the repository's user at that moment.
     * The !! throws a NullPointerException if no user is set, so inject User only where one is
     * known to exist.
     */
    @Provides
    fun provideUser(userRepository: UserRepository): User {
        return userRepository.user!!
    }

    @Provides
    fun provideLocation(userRepository: UserRepository): Location {
        // This provider is unscoped like User. When the repository has no current location, a
        // default Location() is supplied instead, so this injection cannot fail on a missing
        // location.
        return userRepository.currentLocation() ?: Location()
    }

    @Provides
    @Singleton
    fun providePostController(
        @ApplicationContext context: Context,
        analytics: AnalyticsInterface,
        userRepository: UserRepository,
        twitterController: TwitterController
    ): PostController {
        // PostController shares the singleton UserRepository and TwitterController with the rest
        // of the graph, and its constructor takes the context last.
        return PostController(
            analytics,
            userRepository,
            twitterController,
            context
        )
    }
}
