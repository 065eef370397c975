/*
 * Sets the analytics field of a SearchResultsContainerFragment. injectMembers obtains an
 * AnalyticsInterface from the held provider and passes it to the static injectAnalytics.
 * injectAnalytics assigns the field from this class, so the field must stay non-private, and it
 * can also be called directly with a chosen instance.
 */
package com.melvirex.bandfriend.search;

import com.melvirex.bandfriend.analytics.AnalyticsInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultsContainerFragment_MembersInjector implements MembersInjector<SearchResultsContainerFragment> {
  private final Provider<AnalyticsInterface> analyticsProvider;

  public SearchResultsContainerFragment_MembersInjector(
      Provider<AnalyticsInterface> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<SearchResultsContainerFragment> create(
      Provider<AnalyticsInterface> analyticsProvider) {
    return new SearchResultsContainerFragment_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(SearchResultsContainerFragment instance) {
    // The provider is asked again for every fragment injected, so sharing depends on the
    // provider's scope.
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(SearchResultsContainerFragment instance,
      AnalyticsInterface analytics) {
    instance.analytics = analytics;
  }
}
