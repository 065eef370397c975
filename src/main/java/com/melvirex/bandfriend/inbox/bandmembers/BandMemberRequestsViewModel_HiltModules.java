/*
 * Registers BandMemberRequestsViewModel with Dagger under its fully qualified class name.
 * BindsModule adds the instance to a String-keyed map of ViewModel, and KeyModule adds the same
 * name to a set of String.
 */
package com.melvirex.bandfriend.inbox.bandmembers;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BandMemberRequestsViewModel_HiltModules {
  private BandMemberRequestsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melvirex.bandfriend.inbox.bandmembers.BandMemberRequestsViewModel")
    public abstract ViewModel binds(BandMemberRequestsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey in BindsModule exactly, or the set and the map name different
      // entries.
      return "com.melvirex.bandfriend.inbox.bandmembers.BandMemberRequestsViewModel";
    }
  }
}
