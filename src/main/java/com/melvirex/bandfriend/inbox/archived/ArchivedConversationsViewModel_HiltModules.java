/*
 * Registers ArchivedConversationsViewModel with Dagger under its fully qualified class name.
 * BindsModule puts the instance into a String-keyed map of ViewModel, and KeyModule contributes
 * the same name to a set of String.
 */
package com.melvirex.bandfriend.inbox.archived;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ArchivedConversationsViewModel_HiltModules {
  private ArchivedConversationsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melvirex.bandfriend.inbox.archived.ArchivedConversationsViewModel")
    public abstract ViewModel binds(ArchivedConversationsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey in BindsModule exactly, or the set and the map name different
      // entries.
      return "com.melvirex.bandfriend.inbox.archived.ArchivedConversationsViewModel";
    }
  }
}
