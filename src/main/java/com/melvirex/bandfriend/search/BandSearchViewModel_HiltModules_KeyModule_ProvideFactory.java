/*
 * Exposes KeyModule's BandSearchViewModel key string as a Dagger Factory. Both get and the static
 * provide delegate to KeyModule.provide, and checkNotNullFromProvides rejects a null result.
 */
package com.melvirex.bandfriend.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BandSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BandSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BandSearchViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays creating the shared instance until create first touches it, and the
   * JVM runs that initialization once.
   */
  private static final class InstanceHolder {
    private static final BandSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BandSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
