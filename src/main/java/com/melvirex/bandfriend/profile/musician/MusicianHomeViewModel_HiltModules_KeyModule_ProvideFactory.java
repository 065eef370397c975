/*
 * Supplies the KeyModule name string to Dagger through one shared, stateless factory.
 */
package com.melvirex.bandfriend.profile.musician;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MusicianHomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MusicianHomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder delays creating the single instance until create() is first called, and
    // class-initialization rules make that creation thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide() returns null instead of passing null on.
    return Preconditions.checkNotNullFromProvides(MusicianHomeViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MusicianHomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MusicianHomeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
