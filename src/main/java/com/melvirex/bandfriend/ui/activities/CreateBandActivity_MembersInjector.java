/*
 * Fills a CreateBandActivity's location controller and user from two providers on each
 * injectMembers call. Values are not kept here, only the providers, so every injection asks them
 * again.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CreateBandActivity_MembersInjector implements MembersInjector<CreateBandActivity> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<User> userProvider;

  public CreateBandActivity_MembersInjector(Provider<LocationController> locationControllerProvider,
      Provider<User> userProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<CreateBandActivity> create(
      Provider<LocationController> locationControllerProvider, Provider<User> userProvider) {
    return new CreateBandActivity_MembersInjector(locationControllerProvider, userProvider);
  }

  @Override
  public void injectMembers(CreateBandActivity instance) {
    // The location controller is inherited, so BandFriendFragmentActivity's setter writes it; the
    // call requires CreateBandActivity to be that type.
    BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    injectUser(instance, userProvider.get());
  }

  // Direct assignment with no null check; the given user replaces whatever the field held.
  public static void injectUser(CreateBandActivity instance, User user) {
    instance.user = user;
  }
}
