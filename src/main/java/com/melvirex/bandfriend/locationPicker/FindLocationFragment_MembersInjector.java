/*
 * Injects the locationController field of a FindLocationFragment. The provider is stored at
 * construction, and injectMembers resolves it and passes the result to the static
 * injectLocationController. That static method performs only the field assignment and can be used
 * directly with an existing controller.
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
public final class FindLocationFragment_MembersInjector implements MembersInjector<FindLocationFragment> {
  private final Provider<LocationController> locationControllerProvider;

  public FindLocationFragment_MembersInjector(
      Provider<LocationController> locationControllerProvider) {
    this.locationControllerProvider = locationControllerProvider;
  }

  public static MembersInjector<FindLocationFragment> create(
      Provider<LocationController> locationControllerProvider) {
    return new FindLocationFragment_MembersInjector(locationControllerProvider);
  }

  @Override
  public void injectMembers(FindLocationFragment instance) {
    // The provider is resolved on each injectMembers call, not once in the constructor.
    injectLocationController(instance, locationControllerProvider.get());
  }

  public static void injectLocationController(FindLocationFragment instance,
      LocationController locationController) {
    // The field is written without any null check, so a null controller from the caller is stored
    // as is.
    instance.locationController = locationController;
  }
}
