/*
 * Supplies the view-model key string from KeyModule.provide as a Dagger Factory, shared as one
 * lazily created instance.
 */
package com.melvirex.bandfriend.notifications;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A creation functor for:
 * <ul>
 *   <li>{@link com.melvirex.bandfriend.notifications.UserNotificationsViewModel_HiltModules.KeyModule#provide}</li>
 * </ul>
 */
public final class UserNotificationsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static UserNotificationsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class defers building the single instance until create() is first called, relying
    // on JVM class initialization to run that only once.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provides method returned null; here that method
    // returns a constant literal.
    return Preconditions.checkNotNullFromProvides(UserNotificationsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final UserNotificationsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserNotificationsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
