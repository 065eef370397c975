/*
 * Sets the locationController field of a SelectedLocationFragment. injectMembers pulls a
 * LocationController from the provider kept since construction and passes it to the static
 * injectLocationController, which performs the assignment. Callers holding a controller can use
 * the static method without a provider.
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
public final class SelectedLocationFragment_MembersInjector implements MembersInjector<SelectedLocationFragment> {
  private final Provider<LocationController> locationControllerProvider;

  public SelectedLocationFragment_MembersInjector(
      Provider<LocationController> locationControllerProvider) {
    this.locationControllerProvider = locationControllerProvider;
  }

  public static MembersInjector<SelectedLocationFragment> create(
      Provider<LocationController> locationControllerProvider) {
    return new SelectedLocationFragment_MembersInjector(locationControllerProvider);
  }

  @Override
  public void injectMembers(SelectedLocationFragment instance) {
    // Each injection asks the provider again, so the assigned controller is whatever the provider
    // returns at that moment.
    injectLocationController(instance, locationControllerProvider.get());
  }

  public static void injectLocationController(SelectedLocationFragment instance,
      LocationController locationController) {
    // A plain field write with no null check, which replaces any controller set earlier and needs
    // the field to be visible within this package.
    instance.locationController = locationController;
  }
}
