/*
 * Fills a ProfileLikesGivenActivity's injected fields from two providers: the location controller
 * goes through the base activity's injector, and the user repository is set directly. Each
 * injectMembers call asks both providers for a fresh value. Nothing is cached in this class.
 */
package com.melvirex.bandfriend.inbox.profileLikes;

import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.repository.UserRepository;
import com.melvirex.bandfriend.ui.activities.BandFriendFragmentActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileLikesGivenActivity_MembersInjector implements MembersInjector<ProfileLikesGivenActivity> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ProfileLikesGivenActivity_MembersInjector(
      Provider<LocationController> locationControllerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<ProfileLikesGivenActivity> create(
      Provider<LocationController> locationControllerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new ProfileLikesGivenActivity_MembersInjector(locationControllerProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(ProfileLikesGivenActivity instance) {
    // The inherited field is filled through the superclass injector before this class's own field,
    // so base-class injection stays defined in one place.
    BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  /**
   * Writes the field directly, so userRepository must be visible from this package in
   * ProfileLikesGivenActivity.
   */
  public static void injectUserRepository(ProfileLikesGivenActivity instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
