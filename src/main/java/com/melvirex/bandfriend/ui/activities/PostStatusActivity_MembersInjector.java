/*
 * Supplies a PostStatusActivity with six dependencies: the location controller declared on
 * BandFriendActivity, plus a user repository, post controller, analytics object, Facebook
 * controller and Twitter controller. The providers are stored untouched until injectMembers, which
 * calls get on each exactly once per invocation and assigns the results in constructor order. Each
 * static inject method sets a single field, so one dependency can be replaced without rebuilding
 * the injector.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.analytics.AnalyticsInterface;
import com.melvirex.bandfriend.controller.FacebookController;
import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.controller.PostController;
import com.melvirex.bandfriend.controller.TwitterController;
import com.melvirex.bandfriend.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostStatusActivity_MembersInjector implements MembersInjector<PostStatusActivity> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<PostController> postControllerProvider;

  /**
   * Typed as AnalyticsInterface, so any implementation the component binds can be injected here.
   */
  private final Provider<AnalyticsInterface> analyticsProvider;

  private final Provider<FacebookController> facebookControllerProvider;

  private final Provider<TwitterController> twitterControllerProvider;

  /**
   * Parameter order matches the assignment order in injectMembers.
   */
  public PostStatusActivity_MembersInjector(Provider<LocationController> locationControllerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PostController> postControllerProvider,
      Provider<AnalyticsInterface> analyticsProvider,
      Provider<FacebookController> facebookControllerProvider,
      Provider<TwitterController> twitterControllerProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.postControllerProvider = postControllerProvider;
    this.analyticsProvider = analyticsProvider;
    this.facebookControllerProvider = facebookControllerProvider;
    this.twitterControllerProvider = twitterControllerProvider;
  }

  public static MembersInjector<PostStatusActivity> create(
      Provider<LocationController> locationControllerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PostController> postControllerProvider,
      Provider<AnalyticsInterface> analyticsProvider,
      Provider<FacebookController> facebookControllerProvider,
      Provider<TwitterController> twitterControllerProvider) {
    return new PostStatusActivity_MembersInjector(locationControllerProvider, userRepositoryProvider, postControllerProvider, analyticsProvider, facebookControllerProvider, twitterControllerProvider);
  }

  /**
   * Any provider that throws aborts the sequence, so fields later in the list stay unset.
   */
  public void injectMembers(PostStatusActivity instance) {
    // This activity's parent is BandFriendActivity, so the inherited field goes through that
    // class's helper rather than BandFriendFragmentActivity's.
    BandFriendActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectPostController(instance, postControllerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectFacebookController(instance, facebookControllerProvider.get());
    injectTwitterController(instance, twitterControllerProvider.get());
  }

  public static void injectUserRepository(PostStatusActivity instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectPostController(PostStatusActivity instance,
      PostController postController) {
    instance.postController = postController;
  }

  /**
   * Stored as-is; the activity sees the interface type, not the concrete class.
   */
  public static void injectAnalytics(PostStatusActivity instance, AnalyticsInterface analytics) {
    instance.analytics = analytics;
  }

  /**
   * The Facebook and Twitter controllers are set last, and nothing here checks that they are
   * non-null.
   */
  public static void injectFacebookController(PostStatusActivity instance,
      FacebookController facebookController) {
    instance.facebookController = facebookController;
  }

  public static void injectTwitterController(PostStatusActivity instance,
      TwitterController twitterController) {
    instance.twitterController = twitterController;
  }
}
