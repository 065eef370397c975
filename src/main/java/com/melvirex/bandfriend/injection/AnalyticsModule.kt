package com.melvirex.bandfriend.injection

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.melvirex.bandfriend.analytics.AnalyticsInterface
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

/**
 * Module which provides all required dependencies for the analytics implementation.
 */
@Module
object AnalyticsModule {

    /**
     * Provide the FirebaseAnalytics instance to the AnalyticsService.
     */
    @Provides
    @Singleton
    fun provideFirebaseAnalytics(
        @ApplicationContext context: Context
    ): FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * Provide the AnalyticsService instance.
     */
    @Provides
    @Singleton
    fun provideAnalyticsService(firebaseAnalytics: FirebaseAnalytics): AnalyticsInterface {
        // The fully qualified name is needed because the imported FirebaseAnalytics is the SDK
        // class; this wraps the SDK instance in the app's own AnalyticsInterface implementation.
        return com.melvirex.bandfriend.analytics.FirebaseAnalytics(firebaseAnalytics)
    }
}
