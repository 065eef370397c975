/*
 * Registers LocationPickerViewModel with Hilt through two Dagger modules keyed by the class's
 * fully qualified name. BindsModule adds the view model to a string-keyed map of ViewModel
 * bindings, and KeyModule adds the same name to a set of keys.
 */
package com.melvirex.bandfriend.locationPicker;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LocationPickerViewModel_HiltModules {
  private LocationPickerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melvirex.bandfriend.locationPicker.LocationPickerViewModel")
    public abstract ViewModel binds(LocationPickerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.melvirex.bandfriend.locationPicker.LocationPickerViewModel";
    }
  }
}
