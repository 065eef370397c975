/*
 * Gives a UserInstrumentsSelectionActivity its location controller and instrument controller from
 * two Providers held in final fields. Each injectMembers call resolves both providers once,
 * location first, and writes the results into the activity. The location field is written by
 * BandFriendFragmentActivity_MembersInjector's helper and the instrument field by this class's
 * setter.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.controller.InstrumentController;
import com.melvirex.bandfriend.controller.LocationController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInstrumentsSelectionActivity_MembersInjector implements MembersInjector<UserInstrumentsSelectionActivity> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<InstrumentController> instrumentControllerProvider;

  public UserInstrumentsSelectionActivity_MembersInjector(
      Provider<LocationController> locationControllerProvider,
      Provider<InstrumentController> instrumentControllerProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.instrumentControllerProvider = instrumentControllerProvider;
  }

  public static MembersInjector<UserInstrumentsSelectionActivity> create(
      Provider<LocationController> locationControllerProvider,
      Provider<InstrumentController> instrumentControllerProvider) {
    return new UserInstrumentsSelectionActivity_MembersInjector(
        locationControllerProvider,
        instrumentControllerProvider);
  }

  @Override
  public void injectMembers(UserInstrumentsSelectionActivity instance) {
    // A failing get() on the instrument provider leaves the location controller that was already
    // set in place.
    BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    injectInstrumentController(instance, instrumentControllerProvider.get());
  }

  /**
   * Direct assignment that can also be used on its own to set the controller, with any value
   * including null.
   */
  public static void injectInstrumentController(UserInstrumentsSelectionActivity instance,
      InstrumentController instrumentController) {
    instance.instrumentController = instrumentController;
  }
}
