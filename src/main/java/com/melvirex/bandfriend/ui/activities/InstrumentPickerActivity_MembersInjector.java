/*
 * Fills an InstrumentPickerActivity's injected fields: the location controller declared on
 * BandFriendFragmentActivity and the activity's own instrument controller. create wraps two
 * providers; each injectMembers call pulls one value from each provider and assigns them, parent
 * field first.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.controller.InstrumentController;
import com.melvirex.bandfriend.controller.LocationController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstrumentPickerActivity_MembersInjector implements MembersInjector<InstrumentPickerActivity> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<InstrumentController> instrumentControllerProvider;

  public InstrumentPickerActivity_MembersInjector(
      Provider<LocationController> locationControllerProvider,
      Provider<InstrumentController> instrumentControllerProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.instrumentControllerProvider = instrumentControllerProvider;
  }

  public static MembersInjector<InstrumentPickerActivity> create(
      Provider<LocationController> locationControllerProvider,
      Provider<InstrumentController> instrumentControllerProvider) {
    return new InstrumentPickerActivity_MembersInjector(locationControllerProvider, instrumentControllerProvider);
  }

  public void injectMembers(InstrumentPickerActivity instance) {
    // The inherited field is written through BandFriendFragmentActivity's injector helper, keeping
    // the parent's field assignment in one place.
    BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    injectInstrumentController(instance, instrumentControllerProvider.get());
  }

  /**
   * Static, so a caller can set just this field without building an injector or touching the
   * location controller.
   */
  public static void injectInstrumentController(InstrumentPickerActivity instance,
      InstrumentController instrumentController) {
    instance.instrumentController = instrumentController;
  }
}
