/*
 * Builds ProfileRepository objects for Dagger. When get() is called it reads a context and an
 * analytics object from their providers and passes them to the constructor through newInstance.
 */
package com.melvirex.bandfriend.repository;

import android.content.Context;

import com.melvirex.bandfriend.analytics.AnalyticsInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProfileRepository_Factory implements Factory<ProfileRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsInterface> analyticsProvider;

  public ProfileRepository_Factory(Provider<Context> contextProvider,
      Provider<AnalyticsInterface> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ProfileRepository get() {
    // Each call runs the constructor again, so this factory itself never reuses a repository.
    return newInstance(contextProvider.get(), analyticsProvider.get());
  }

  public static ProfileRepository_Factory create(Provider<Context> contextProvider,
      Provider<AnalyticsInterface> analyticsProvider) {
    return new ProfileRepository_Factory(contextProvider, analyticsProvider);
  }

  // Order is context, then analytics, matching the constructor.
  public static ProfileRepository newInstance(Context context, AnalyticsInterface analytics) {
    return new ProfileRepository(context, analytics);
  }
}
