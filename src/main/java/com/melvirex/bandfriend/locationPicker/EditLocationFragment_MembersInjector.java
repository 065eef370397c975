/*
 * Fills the locationController field of an EditLocationFragment. injectMembers takes a
 * LocationController from the stored provider and hands it to the static injectLocationController,
 * which writes the field directly. The static method can also be called with a controller already
 * in hand.
 */
package com.melvirex.bandfriend.locationPicker;

import com.melvirex.bandfriend.controller.LocationController;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EditLocationFragment_MembersInjector implements MembersInjector<EditLocationFragment> {
  private final Provider<LocationController> locationControllerProvider;

  public EditLocationFragment_MembersInjector(
      Provider<LocationController> locationControllerProvider) {
    this.locationControllerProvider = locationControllerProvider;
  }

  public static MembersInjector<EditLocationFragment> create(
      Provider<LocationController> locationControllerProvider) {
    return new EditLocationFragment_MembersInjector(locationControllerProvider);
  }

  @Override
  public void injectMembers(EditLocationFragment instance) {
    // A fresh call to the provider happens on every injection, so injecting the same fragment
    // twice can assign a different controller.
    injectLocationController(instance, locationControllerProvider.get());
  }

  public static void injectLocationController(EditLocationFragment instance,
      LocationController locationController) {
    // Assigns the field directly, which requires it to be visible to this package. Any earlier
    // value is overwritten.
    instance.locationController = locationController;
  }
}
