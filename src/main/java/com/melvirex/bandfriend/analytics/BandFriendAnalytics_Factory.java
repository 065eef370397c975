/*
 * Builds BandFriendAnalytics from an AnalyticsInterface and a UserRepository as a Dagger Factory.
 * Callers either wrap providers with create and call get, or pass ready objects to newInstance;
 * both paths end in the same constructor call.
 */
package com.melvirex.bandfriend.analytics;

import com.melvirex.bandfriend.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BandFriendAnalytics_Factory implements Factory<BandFriendAnalytics> {
  private final Provider<AnalyticsInterface> analyticsProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public BandFriendAnalytics_Factory(Provider<AnalyticsInterface> analyticsProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.analyticsProvider = analyticsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public BandFriendAnalytics get() {
    // Each call pulls current values from both providers and builds a new instance, so any reuse
    // depends on how those providers are scoped.
    return newInstance(analyticsProvider.get(), userRepositoryProvider.get());
  }

  public static BandFriendAnalytics_Factory create(
      Provider<AnalyticsInterface> analyticsProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new BandFriendAnalytics_Factory(analyticsProvider, userRepositoryProvider);
  }

  public static BandFriendAnalytics newInstance(AnalyticsInterface analytics,
      UserRepository userRepository) {
    return new BandFriendAnalytics(analytics, userRepository);
  }
}
