/*
 * Registers MusicianSearchViewModel with Dagger multibindings. BindsModule enters the view model
 * into a ViewModel map under its fully qualified class name, and KeyModule contributes the same
 * name to a String set.
 */
package com.melvirex.bandfriend.search;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MusicianSearchViewModel_HiltModules {
  private MusicianSearchViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melvirex.bandfriend.search.MusicianSearchViewModel")
    public abstract ViewModel binds(MusicianSearchViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This must match the BindsModule StringKey character for character, so that the set entry
      // and the map key agree.
      return "com.melvirex.bandfriend.search.MusicianSearchViewModel";
    }
  }
}
