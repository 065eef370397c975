/*
 * Supplies the view model key string from LocationPickerViewModel_HiltModules.KeyModule.provide,
 * checked for null. The factory has no state, so create returns one shared instance held in
 * InstanceHolder.
 */
package com.melvirex.bandfriend.locationPicker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LocationPickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LocationPickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LocationPickerViewModel_HiltModules.KeyModule.provide());
  }

  // The nested holder class is initialized on first use, so the shared instance is built lazily,
  // exactly once, under the JVM's class-initialization guarantees.
  private static final class InstanceHolder {
    private static final LocationPickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LocationPickerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
