/*
 * Gives a ConversationFragment its analytics and user fields. Two javax.inject Providers are
 * stored when the object is built. injectMembers reads each provider once and passes the result to
 * the static setter of the same name. The setters can also be called alone to assign one field
 * directly.
 */
package com.melvirex.bandfriend.ui.fragments;

import com.melvirex.bandfriend.analytics.AnalyticsInterface;
import com.melvirex.bandfriend.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationFragment_MembersInjector implements MembersInjector<ConversationFragment> {
  private final Provider<AnalyticsInterface> analyticsProvider;

  private final Provider<User> userProvider;

  public ConversationFragment_MembersInjector(Provider<AnalyticsInterface> analyticsProvider,
      Provider<User> userProvider) {
    this.analyticsProvider = analyticsProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<ConversationFragment> create(
      Provider<AnalyticsInterface> analyticsProvider, Provider<User> userProvider) {
    return new ConversationFragment_MembersInjector(analyticsProvider, userProvider);
  }

  @Override
  public void injectMembers(ConversationFragment instance) {
    // Analytics is fetched and assigned before user. If the user provider throws, analytics is
    // already set on the fragment.
    injectAnalytics(instance, analyticsProvider.get());
    injectUser(instance, userProvider.get());
  }

  public static void injectAnalytics(ConversationFragment instance,
      AnalyticsInterface analytics) {
    // Writes the field directly and does no null check.
    instance.analytics = analytics;
  }

  public static void injectUser(ConversationFragment instance, User user) {
    instance.user = user;
  }
}
