/*
 * Fills an AddBandActivity's location controller, location and user from three providers. The
 * constructor or create stores the providers. Each injectMembers call then asks every provider for
 * a value. It hands each value to a static setter that writes the activity's field directly, so no
 * value is cached in this injector between calls.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.model.Location;
import com.melvirex.bandfriend.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddBandActivity_MembersInjector implements MembersInjector<AddBandActivity> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<Location> locationProvider;

  private final Provider<User> userProvider;

  public AddBandActivity_MembersInjector(
      Provider<LocationController> locationControllerProvider, Provider<Location> locationProvider,
      Provider<User> userProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.locationProvider = locationProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<AddBandActivity> create(
      Provider<LocationController> locationControllerProvider, Provider<Location> locationProvider,
      Provider<User> userProvider) {
    return new AddBandActivity_MembersInjector(locationControllerProvider, locationProvider, userProvider);
  }

  @Override
  public void injectMembers(AddBandActivity instance) {
    // The location controller field is declared on BandFriendFragmentActivity, so that class's
    // setter is reused. This call compiles only because AddBandActivity is a subtype of it.
    BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    injectLocation(instance, locationProvider.get());
    injectUser(instance, userProvider.get());
  }

  // Assigns without a null check, so whatever the caller passes, null included, replaces the
  // field.
  public static void injectLocation(AddBandActivity instance, Location location) {
    instance.location = location;
  }

  public static void injectUser(AddBandActivity instance, User user) {
    instance.user = user;
  }
}
