/*
 * Dagger factory for KeyModule's view-model name string. It shares one lazily created factory
 * instance through a holder class.
 */
package com.melvirex.bandfriend.inbox.profileLikes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileLikesGivenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProfileLikesGivenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from KeyModule.provide throws here instead of entering the set.
    return Preconditions.checkNotNullFromProvides(ProfileLikesGivenViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is loaded on first use of create(), which is when INSTANCE gets built.
   */
  private static final class InstanceHolder {
    private static final ProfileLikesGivenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileLikesGivenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
