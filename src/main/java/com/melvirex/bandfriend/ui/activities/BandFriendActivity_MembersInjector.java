/*
 * Sets a BandFriendActivity's location controller from a single provider when injectMembers runs.
 * The public static setter is also called by EditBandInfoActivity's injector to fill the same
 * inherited field.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.controller.LocationController;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BandFriendActivity_MembersInjector implements MembersInjector<BandFriendActivity> {
  private final Provider<LocationController> locationControllerProvider;

  public BandFriendActivity_MembersInjector(
      Provider<LocationController> locationControllerProvider) {
    this.locationControllerProvider = locationControllerProvider;
  }

  public static MembersInjector<BandFriendActivity> create(
      Provider<LocationController> locationControllerProvider) {
    return new BandFriendActivity_MembersInjector(locationControllerProvider);
  }

  @Override
  public void injectMembers(BandFriendActivity instance) {
    // The provider is asked anew on each call, so injecting twice may store a different instance,
    // depending on how the binding is scoped.
    injectLocationController(instance, locationControllerProvider.get());
  }

  // Writes the field directly, so it must be visible from this package.
  public static void injectLocationController(BandFriendActivity instance,
      LocationController locationController) {
    instance.locationController = locationController;
  }
}
