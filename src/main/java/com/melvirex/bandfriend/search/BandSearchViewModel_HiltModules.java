/*
 * Registers BandSearchViewModel with Dagger multibindings. BindsModule puts the view model into a
 * ViewModel map keyed by its fully qualified class name, and KeyModule adds that same name to a
 * String set.
 */
package com.melvirex.bandfriend.search;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BandSearchViewModel_HiltModules {
  private BandSearchViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melvirex.bandfriend.search.BandSearchViewModel")
    public abstract ViewModel binds(BandSearchViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This must be the exact string used as the StringKey in BindsModule, so that the set entry
      // names the map entry.
      return "com.melvirex.bandfriend.search.BandSearchViewModel";
    }
  }
}
