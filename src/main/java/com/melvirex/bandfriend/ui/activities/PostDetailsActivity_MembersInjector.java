/*
 * Populates a PostDetailsActivity with three dependencies: the inherited location controller, a
 * post controller stored in mPostController, and the current User. The constructor and create only
 * keep the providers; nothing is fetched until injectMembers, which reads each provider once and
 * writes the value straight into the activity's field.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.controller.PostController;
import com.melvirex.bandfriend.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostDetailsActivity_MembersInjector implements MembersInjector<PostDetailsActivity> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<PostController> mPostControllerProvider;

  private final Provider<User> userProvider;

  public PostDetailsActivity_MembersInjector(
      Provider<LocationController> locationControllerProvider,
      Provider<PostController> mPostControllerProvider, Provider<User> userProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.mPostControllerProvider = mPostControllerProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<PostDetailsActivity> create(
      Provider<LocationController> locationControllerProvider,
      Provider<PostController> mPostControllerProvider, Provider<User> userProvider) {
    return new PostDetailsActivity_MembersInjector(locationControllerProvider, mPostControllerProvider, userProvider);
  }

  public void injectMembers(PostDetailsActivity instance) {
    // Inherited field goes through BandFriendFragmentActivity's helper; the two subclass fields
    // follow in constructor order.
    BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    injectMPostController(instance, mPostControllerProvider.get());
    injectUser(instance, userProvider.get());
  }

  public static void injectMPostController(PostDetailsActivity instance,
      PostController mPostController) {
    instance.mPostController = mPostController;
  }

  /**
   * Whether every activity receives the same User object depends on how the component binds User,
   * not on this method.
   */
  public static void injectUser(PostDetailsActivity instance, User user) {
    instance.user = user;
  }
}
