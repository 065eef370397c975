/*
 * Fills an AboutFragment's userRepository, analytics and user fields from three javax.inject
 * Providers. The create factory and the constructor only store the providers. Each injectMembers
 * call pulls one value from each provider, in the order repository, analytics, user, and hands it
 * to the matching static setter. The static setters write straight into the fragment's fields, so
 * those fields must be visible within this package and cannot be private.
 */
package com.melvirex.bandfriend.ui.fragments;

import com.melvirex.bandfriend.analytics.AnalyticsInterface;
import com.melvirex.bandfriend.model.User;
import com.melvirex.bandfriend.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutFragment_MembersInjector implements MembersInjector<AboutFragment> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AnalyticsInterface> analyticsProvider;

  private final Provider<User> userProvider;

  public AboutFragment_MembersInjector(Provider<UserRepository> userRepositoryProvider,
      Provider<AnalyticsInterface> analyticsProvider, Provider<User> userProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<AboutFragment> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<AnalyticsInterface> analyticsProvider, Provider<User> userProvider) {
    return new AboutFragment_MembersInjector(userRepositoryProvider, analyticsProvider, userProvider);
  }

  @Override
  public void injectMembers(AboutFragment instance) {
    // Each get runs at injection time, so a provider that throws leaves the fields already set in
    // place and the later ones untouched.
    injectUserRepository(instance, userRepositoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectUser(instance, userProvider.get());
  }

  public static void injectUserRepository(AboutFragment instance, UserRepository userRepository) {
    // Stores the value exactly as passed, with no null check, and overwrites any earlier value.
    instance.userRepository = userRepository;
  }

  public static void injectAnalytics(AboutFragment instance, AnalyticsInterface analytics) {
    instance.analytics = analytics;
  }

  public static void injectUser(AboutFragment instance, User user) {
    instance.user = user;
  }
}
