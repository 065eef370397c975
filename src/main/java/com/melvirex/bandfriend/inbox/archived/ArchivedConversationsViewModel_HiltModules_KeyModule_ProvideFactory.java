/*
 * Serves the ArchivedConversationsViewModel key string from KeyModule.provide through the Factory
 * interface. create returns one shared instance held in a nested holder class.
 */
package com.melvirex.bandfriend.inbox.archived;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ArchivedConversationsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ArchivedConversationsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module returns null, so a null key never reaches the
    // set.
    return Preconditions.checkNotNullFromProvides(ArchivedConversationsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ArchivedConversationsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ArchivedConversationsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
