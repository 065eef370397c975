/*
 * Registers MusicianHomeViewModel for Hilt's view-model lookup. BindsModule maps the instance
 * under its fully qualified class name, and KeyModule adds that same name to a string set. The two
 * strings must stay identical for the key to find the map entry.
 */
package com.melvirex.bandfriend.profile.musician;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MusicianHomeViewModel_HiltModules {
  private MusicianHomeViewModel_HiltModules() {}

  @Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melvirex.bandfriend.profile.musician.MusicianHomeViewModel")
    public abstract ViewModel binds(MusicianHomeViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      return "com.melvirex.bandfriend.profile.musician.MusicianHomeViewModel";
    }
  }
}
