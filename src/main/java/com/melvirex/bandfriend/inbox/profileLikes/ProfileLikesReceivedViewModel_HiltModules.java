/*
 * Adds ProfileLikesReceivedViewModel to two Dagger multibindings: BindsModule maps its class name
 * to the view model in a ViewModel map, and KeyModule adds the same name to a string set.
 */
package com.melvirex.bandfriend.inbox.profileLikes;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProfileLikesReceivedViewModel_HiltModules {
  private ProfileLikesReceivedViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melvirex.bandfriend.inbox.profileLikes.ProfileLikesReceivedViewModel")
    public abstract ViewModel binds(ProfileLikesReceivedViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the @StringKey in BindsModule exactly, so that the set entry and the map key
      // refer to the same view model.
      return "com.melvirex.bandfriend.inbox.profileLikes.ProfileLikesReceivedViewModel";
    }
  }
}
