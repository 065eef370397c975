/*
 * Fills an EditBandActivity's location controller and user from two providers whenever
 * injectMembers runs. The inherited controller is set first, then the user.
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
public final class EditBandActivity_MembersInjector implements MembersInjector<EditBandActivity> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<User> userProvider;

  public EditBandActivity_MembersInjector(Provider<LocationController> locationControllerProvider,
      Provider<User> userProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<EditBandActivity> create(
      Provider<LocationController> locationControllerProvider, Provider<User> userProvider) {
    return new EditBandActivity_MembersInjector(locationControllerProvider, userProvider);
  }

  @Override
  public void injectMembers(EditBandActivity instance) {
    // BandFriendFragmentActivity's setter writes the inherited field; this compiles only while
    // EditBandActivity is a subtype of that class.
    BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    injectUser(instance, userProvider.get());
  }

  // Public static setter that assigns the user directly, with no null check and no provider
  // involved.
  public static void injectUser(EditBandActivity instance, User user) {
    instance.user = user;
  }
}
