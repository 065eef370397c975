/*
 * Supplies the FindByNameViewModel key string from KeyModule.provide, after checking that it is
 * not null, through one shared factory.
 */
package com.melvirex.bandfriend.contacts.find;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FindByNameViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FindByNameViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FindByNameViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Initialised on the first call to create, so every call returns this one lazily built instance.
   */
  private static final class InstanceHolder {
    private static final FindByNameViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FindByNameViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
