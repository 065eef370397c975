/*
 * Registers UserNotificationsViewModel with Hilt's view-model lookup: BindsModule puts the
 * instance into a ViewModel map keyed by its fully qualified class name, and KeyModule adds that
 * same name to a set of strings.
 */
package com.melvirex.bandfriend.notifications;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UserNotificationsViewModel_HiltModules {
  private UserNotificationsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melvirex.bandfriend.notifications.UserNotificationsViewModel")
    public abstract ViewModel binds(UserNotificationsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept identical to the StringKey on binds above, so the set entry and the map key name the
      // same view model.
      return "com.melvirex.bandfriend.notifications.UserNotificationsViewModel";
    }
  }
}
