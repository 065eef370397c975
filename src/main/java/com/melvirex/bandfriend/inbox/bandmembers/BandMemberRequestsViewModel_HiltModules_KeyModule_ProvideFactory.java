/*
 * Serves the BandMemberRequestsViewModel key string from KeyModule.provide through the Factory
 * interface, with a null check. create returns one shared instance.
 */
package com.melvirex.bandfriend.inbox.bandmembers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BandMemberRequestsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BandMemberRequestsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BandMemberRequestsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The nested holder class delays building this instance until create first reads it.
     */
    private static final BandMemberRequestsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BandMemberRequestsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
