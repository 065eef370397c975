/*
 * Sets a BandFriendFragmentActivity's location controller from one provider. Its static setter is
 * also called by the injectors of its subclasses, such as AddBandActivity's and BandsActivity's,
 * so they share one way of filling that field.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.controller.LocationController;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BandFriendFragmentActivity_MembersInjector implements MembersInjector<BandFriendFragmentActivity> {
  private final Provider<LocationController> locationControllerProvider;

  public BandFriendFragmentActivity_MembersInjector(
      Provider<LocationController> locationControllerProvider) {
    this.locationControllerProvider = locationControllerProvider;
  }

  public static MembersInjector<BandFriendFragmentActivity> create(
      Provider<LocationController> locationControllerProvider) {
    return new BandFriendFragmentActivity_MembersInjector(locationControllerProvider);
  }

  @Override
  public void injectMembers(BandFriendFragmentActivity instance) {
    injectLocationController(instance, locationControllerProvider.get());
  }

  // Every subclass injector that calls this routes its location controller through here, so a
  // change to this setter changes how all of those fill the field.
  public static void injectLocationController(BandFriendFragmentActivity instance,
      LocationController locationController) {
    instance.locationController = locationController;
  }
}
