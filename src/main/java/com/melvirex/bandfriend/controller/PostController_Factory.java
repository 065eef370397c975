/*
 * Builds a PostController from four dependencies: an analytics interface, the user repository, a
 * TwitterController and a Context. get asks the four providers in that order, because Java
 * evaluates arguments left to right, and passes the results to newInstance, which calls the
 * constructor in the same order.
 */
package com.melvirex.bandfriend.controller;

import android.content.Context;

import com.melvirex.bandfriend.analytics.AnalyticsInterface;
import com.melvirex.bandfriend.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostController_Factory implements Factory<PostController> {
  private final Provider<AnalyticsInterface> analyticsProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<TwitterController> twitterControllerProvider;

  private final Provider<Context> contextProvider;

  public PostController_Factory(Provider<AnalyticsInterface> analyticsProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<TwitterController> twitterControllerProvider, Provider<Context> contextProvider) {
    this.analyticsProvider = analyticsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.twitterControllerProvider = twitterControllerProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Example: if the TwitterController provider throws, the analytics and repository providers have
   * already been asked, the context provider is never asked, and no PostController is built.
   */
  @Override
  public PostController get() {
    return newInstance(analyticsProvider.get(), userRepositoryProvider.get(), twitterControllerProvider.get(), contextProvider.get());
  }

  public static PostController_Factory create(Provider<AnalyticsInterface> analyticsProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<TwitterController> twitterControllerProvider, Provider<Context> contextProvider) {
    return new PostController_Factory(analyticsProvider, userRepositoryProvider, twitterControllerProvider, contextProvider);
  }

  /**
   * The parameter order matches the constructor's exactly, so callers that already hold all four
   * values can use this without providers.
   */
  public static PostController newInstance(AnalyticsInterface analytics,
      UserRepository userRepository, TwitterController twitterController, Context context) {
    return new PostController(analytics, userRepository, twitterController, context);
  }
}
