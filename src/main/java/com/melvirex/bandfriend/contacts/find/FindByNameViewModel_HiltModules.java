/*
 * Groups two Dagger modules for FindByNameViewModel: one enters it into a string-keyed ViewModel
 * map, and the other adds the same class-name string to a string set.
 */
package com.melvirex.bandfriend.contacts.find;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FindByNameViewModel_HiltModules {
  /**
   * Private, so the outer class cannot be instantiated; it only holds the two modules.
   */
  private FindByNameViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melvirex.bandfriend.contacts.find.FindByNameViewModel")
    public abstract ViewModel binds(FindByNameViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.melvirex.bandfriend.contacts.find.FindByNameViewModel";
    }
  }
}
