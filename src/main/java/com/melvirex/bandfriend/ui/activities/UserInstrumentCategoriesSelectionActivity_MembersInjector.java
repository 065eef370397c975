/*
 * Wires a UserInstrumentCategoriesSelectionActivity with a location controller and an instrument
 * controller, taken from two Providers stored by the constructor or create. Nothing is resolved
 * until injectMembers runs, and each call asks both providers again. The location field is set
 * through BandFriendFragmentActivity_MembersInjector's shared helper, and the instrument field is
 * set by this class's own setter.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.controller.InstrumentController;
import com.melvirex.bandfriend.controller.LocationController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInstrumentCategoriesSelectionActivity_MembersInjector implements MembersInjector<UserInstrumentCategoriesSelectionActivity> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<InstrumentController> instrumentControllerProvider;

  public UserInstrumentCategoriesSelectionActivity_MembersInjector(
      Provider<LocationController> locationControllerProvider,
      Provider<InstrumentController> instrumentControllerProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.instrumentControllerProvider = instrumentControllerProvider;
  }

  public static MembersInjector<UserInstrumentCategoriesSelectionActivity> create(
      Provider<LocationController> locationControllerProvider,
      Provider<InstrumentController> instrumentControllerProvider) {
    return new UserInstrumentCategoriesSelectionActivity_MembersInjector(
        locationControllerProvider,
        instrumentControllerProvider);
  }

  @Override
  public void injectMembers(UserInstrumentCategoriesSelectionActivity instance) {
    // The location controller is set first, so if the instrument provider's get() throws, that
    // first field has already been assigned.
    BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    injectInstrumentController(instance, instrumentControllerProvider.get());
  }

  /**
   * Writes the field directly without a null check, so it throws NullPointerException only when
   * the instance itself is null.
   */
  public static void injectInstrumentController(
      UserInstrumentCategoriesSelectionActivity instance,
      InstrumentController instrumentController) {
    instance.instrumentController = instrumentController;
  }
}
