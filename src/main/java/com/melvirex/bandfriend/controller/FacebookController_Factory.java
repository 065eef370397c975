/*
 * Builds FacebookController instances, which need no dependencies. create always returns one
 * shared factory, held in a lazily initialised holder class, but each get call still constructs a
 * new controller.
 */
package com.melvirex.bandfriend.controller;

import dagger.internal.Factory;

public final class FacebookController_Factory implements Factory<FacebookController> {
  @Override
  public FacebookController get() {
    return newInstance();
  }

  public static FacebookController_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FacebookController newInstance() {
    return new FacebookController();
  }

  private static final class InstanceHolder {
    private static final FacebookController_Factory INSTANCE = new FacebookController_Factory();
  }
}
