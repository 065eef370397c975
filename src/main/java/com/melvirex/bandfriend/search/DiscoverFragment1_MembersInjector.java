/*
 * Sets the analytics field of a DiscoverFragment1. injectMembers takes an AnalyticsInterface from
 * the held provider and hands it to the static injectAnalytics. injectAnalytics assigns the field
 * from another class, which requires that the field not be private.
 */
package com.melvirex.bandfriend.search;

import com.melvirex.bandfriend.analytics.AnalyticsInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoverFragment1_MembersInjector implements MembersInjector<DiscoverFragment1> {
  private final Provider<AnalyticsInterface> analyticsProvider;

  public DiscoverFragment1_MembersInjector(Provider<AnalyticsInterface> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<DiscoverFragment1> create(
      Provider<AnalyticsInterface> analyticsProvider) {
    return new DiscoverFragment1_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(DiscoverFragment1 instance) {
    // The provider is queried again for every fragment instance injected.
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(DiscoverFragment1 instance, AnalyticsInterface analytics) {
    instance.analytics = analytics;
  }
}
