/*
 * Fills an EditBandInfoActivity with a location controller, a band controller and a user. Unlike
 * most injectors here, the location controller goes through BandFriendActivity's setter. That call
 * compiles only because EditBandInfoActivity is a subtype of BandFriendActivity.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.controller.BandController;
import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditBandInfoActivity_MembersInjector implements MembersInjector<EditBandInfoActivity> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<BandController> bandControllerProvider;

  private final Provider<User> userProvider;

  public EditBandInfoActivity_MembersInjector(
      Provider<LocationController> locationControllerProvider,
      Provider<BandController> bandControllerProvider, Provider<User> userProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.bandControllerProvider = bandControllerProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<EditBandInfoActivity> create(
      Provider<LocationController> locationControllerProvider,
      Provider<BandController> bandControllerProvider, Provider<User> userProvider) {
    return new EditBandInfoActivity_MembersInjector(locationControllerProvider, bandControllerProvider, userProvider);
  }

  @Override
  public void injectMembers(EditBandInfoActivity instance) {
    // Using BandFriendFragmentActivity_MembersInjector here instead would compile only if the
    // activity were also that type.
    BandFriendActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    // Providers are read in declaration order: location controller, band controller, then user.
    injectBandController(instance, bandControllerProvider.get());
    injectUser(instance, userProvider.get());
  }

  // Plain field assignment with no null check; it is public so other code can set the field
  // without an injector instance.
  public static void injectBandController(EditBandInfoActivity instance,
      BandController bandController) {
    instance.bandController = bandController;
  }

  // Same direct assignment for the user; any earlier value is overwritten.
  public static void injectUser(EditBandInfoActivity instance, User user) {
    instance.user = user;
  }
}
