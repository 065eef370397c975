/*
 * Supplies the PostsViewModel key string from KeyModule.provide through one shared stateless
 * factory. create always returns the single instance held by InstanceHolder, which Java
 * initialises on first access, and provide rejects a null result from the module via
 * Preconditions.checkNotNullFromProvides.
 */
package com.melvirex.bandfriend.feed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PostsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PostsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PostsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PostsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PostsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
