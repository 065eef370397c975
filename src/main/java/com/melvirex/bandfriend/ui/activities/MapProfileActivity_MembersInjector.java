/*
 * Sets the two injected fields of MapProfileActivity: the location controller inherited from
 * BandFriendFragmentActivity and a Location stored as currentLocation. injectMembers fetches a
 * value from each provider on every call, so the Location reflects whatever the provider yields at
 * injection time.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.model.Location;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapProfileActivity_MembersInjector implements MembersInjector<MapProfileActivity> {
  private final Provider<LocationController> locationControllerProvider;

  /**
   * Queried once per injectMembers call; the activity keeps that single Location value.
   */
  private final Provider<Location> currentLocationProvider;

  public MapProfileActivity_MembersInjector(
      Provider<LocationController> locationControllerProvider,
      Provider<Location> currentLocationProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.currentLocationProvider = currentLocationProvider;
  }

  public static MembersInjector<MapProfileActivity> create(
      Provider<LocationController> locationControllerProvider,
      Provider<Location> currentLocationProvider) {
    return new MapProfileActivity_MembersInjector(locationControllerProvider, currentLocationProvider);
  }

  public void injectMembers(MapProfileActivity instance) {
    BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    injectCurrentLocation(instance, currentLocationProvider.get());
  }

  public static void injectCurrentLocation(MapProfileActivity instance,
      Location currentLocation) {
    instance.currentLocation = currentLocation;
  }
}
