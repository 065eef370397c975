/*
 * Populates a PostsFragment's four dependency fields, the post controller, analytics, Facebook
 * controller and user, from the providers handed to the constructor. injectMembers calls get on
 * each provider in a fixed order and passes the result to a matching static helper that assigns
 * the fragment field directly, so those fields cannot be private. The static helpers can also be
 * called alone to set a single field without calling any provider.
 */
package com.melvirex.bandfriend.feed;

import com.melvirex.bandfriend.analytics.AnalyticsInterface;
import com.melvirex.bandfriend.controller.FacebookController;
import com.melvirex.bandfriend.controller.PostController;
import com.melvirex.bandfriend.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostsFragment_MembersInjector implements MembersInjector<PostsFragment> {
  private final Provider<PostController> postControllerProvider;

  private final Provider<AnalyticsInterface> analyticsProvider;

  private final Provider<FacebookController> facebookControllerProvider;

  private final Provider<User> userProvider;

  public PostsFragment_MembersInjector(Provider<PostController> postControllerProvider,
      Provider<AnalyticsInterface> analyticsProvider,
      Provider<FacebookController> facebookControllerProvider, Provider<User> userProvider) {
    this.postControllerProvider = postControllerProvider;
    this.analyticsProvider = analyticsProvider;
    this.facebookControllerProvider = facebookControllerProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<PostsFragment> create(
      Provider<PostController> postControllerProvider,
      Provider<AnalyticsInterface> analyticsProvider,
      Provider<FacebookController> facebookControllerProvider, Provider<User> userProvider) {
    return new PostsFragment_MembersInjector(postControllerProvider, analyticsProvider, facebookControllerProvider, userProvider);
  }

  @Override
  public void injectMembers(PostsFragment instance) {
    // Each provider's get is called once per injection, in this order; if one throws, the fields
    // before it are already assigned while those after it stay unset.
    injectPostController(instance, postControllerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectFacebookController(instance, facebookControllerProvider.get());
    injectUser(instance, userProvider.get());
  }

  public static void injectPostController(PostsFragment instance, PostController postController) {
    instance.postController = postController;
  }

  public static void injectAnalytics(PostsFragment instance, AnalyticsInterface analytics) {
    instance.analytics = analytics;
  }

  public static void injectFacebookController(PostsFragment instance,
      FacebookController facebookController) {
    instance.facebookController = facebookController;
  }

  public static void injectUser(PostsFragment instance, User user) {
    instance.user = user;
  }
}
