/*
 * Supplies an AnalyticsInterface to Dagger by passing the FirebaseAnalytics from its provider to
 * AnalyticsModule's singleton instance. get() reads the provider on every call and delegates to
 * the static provideAnalyticsService. A caller that already holds a FirebaseAnalytics can call
 * that static method directly.
 */
package com.melvirex.bandfriend.injection;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melvirex.bandfriend.analytics.AnalyticsInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideAnalyticsServiceFactory implements Factory<AnalyticsInterface> {
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public AnalyticsModule_ProvideAnalyticsServiceFactory(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public AnalyticsInterface get() {
    return provideAnalyticsService(firebaseAnalyticsProvider.get());
  }

  public static AnalyticsModule_ProvideAnalyticsServiceFactory create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new AnalyticsModule_ProvideAnalyticsServiceFactory(firebaseAnalyticsProvider);
  }

  public static AnalyticsInterface provideAnalyticsService(FirebaseAnalytics firebaseAnalytics) {
    // checkNotNullFromProvides throws if the module returns null, so get() never hands out a null
    // service.
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.provideAnalyticsService(firebaseAnalytics));
  }
}
