/*
 * Gives a UserPhotoActivity a location controller and a post controller from two stored Providers.
 * Each injectMembers call resolves both once, location first. The location field goes through
 * BandFriendFragmentActivity_MembersInjector's helper and the post field through this class's
 * setter.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.controller.PostController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserPhotoActivity_MembersInjector implements MembersInjector<UserPhotoActivity> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<PostController> postControllerProvider;

  public UserPhotoActivity_MembersInjector(
      Provider<LocationController> locationControllerProvider,
      Provider<PostController> postControllerProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.postControllerProvider = postControllerProvider;
  }

  public static MembersInjector<UserPhotoActivity> create(
      Provider<LocationController> locationControllerProvider,
      Provider<PostController> postControllerProvider) {
    return new UserPhotoActivity_MembersInjector(
        locationControllerProvider,
        postControllerProvider);
  }

  @Override
  public void injectMembers(UserPhotoActivity instance) {
    // If the post provider's get() then throws, this field keeps the value just assigned.
    BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    injectPostController(instance, postControllerProvider.get());
  }

  /**
   * Writes the field with no null check, so null values are stored as they are.
   */
  public static void injectPostController(UserPhotoActivity instance,
      PostController postController) {
    instance.postController = postController;
  }
}
