/*
 * Gives a UserPhotoThumbnailActivity a location controller and a post controller taken from two
 * Providers kept in final fields. Each injectMembers call resolves both once, location first. This
 * class shares its shape with the UserPhotoActivity injector, but it uses
 * BandFriendActivity_MembersInjector's helper for the location field.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.controller.PostController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserPhotoThumbnailActivity_MembersInjector implements MembersInjector<UserPhotoThumbnailActivity> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<PostController> postControllerProvider;

  public UserPhotoThumbnailActivity_MembersInjector(
      Provider<LocationController> locationControllerProvider,
      Provider<PostController> postControllerProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.postControllerProvider = postControllerProvider;
  }

  public static MembersInjector<UserPhotoThumbnailActivity> create(
      Provider<LocationController> locationControllerProvider,
      Provider<PostController> postControllerProvider) {
    return new UserPhotoThumbnailActivity_MembersInjector(
        locationControllerProvider,
        postControllerProvider);
  }

  @Override
  public void injectMembers(UserPhotoThumbnailActivity instance) {
    // Uses BandFriendActivity_MembersInjector here, while the full-size photo injector uses
    // BandFriendFragmentActivity_MembersInjector.
    BandFriendActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    injectPostController(instance, postControllerProvider.get());
  }

  /**
   * Plain assignment with no checks, which can also be called on its own.
   */
  public static void injectPostController(UserPhotoThumbnailActivity instance,
      PostController postController) {
    instance.postController = postController;
  }
}
