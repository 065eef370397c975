/*
 * Wraps KeyModule's MusicianSearchViewModel key string in a Dagger Factory. Both get and the
 * static provide call KeyModule.provide, and checkNotNullFromProvides fails on a null result.
 */
package com.melvirex.bandfriend.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MusicianSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MusicianSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MusicianSearchViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder creates the single shared factory lazily, on the first call to create,
   * through JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final MusicianSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MusicianSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
