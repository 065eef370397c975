/*
 * Creates LocationPickerViewModel instances from a SavedStateHandle supplied by
 * savedStateHandleProvider. get resolves the handle and delegates to newInstance, which calls the
 * constructor, so each call yields a new view model.
 */
package com.melvirex.bandfriend.locationPicker;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LocationPickerViewModel_Factory implements Factory<LocationPickerViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public LocationPickerViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public LocationPickerViewModel get() {
    // The handle is fetched per call rather than stored, so each view model gets whatever handle
    // the provider supplies at that time.
    return newInstance(savedStateHandleProvider.get());
  }

  public static LocationPickerViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new LocationPickerViewModel_Factory(savedStateHandleProvider);
  }

  public static LocationPickerViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new LocationPickerViewModel(savedStateHandle);
  }
}
