/*
 * Builds a TwitterController from a Context fetched from the stored provider on each get call;
 * newInstance builds one from a Context already in hand.
 */
package com.melvirex.bandfriend.controller;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TwitterController_Factory implements Factory<TwitterController> {
  private final Provider<Context> contextProvider;

  public TwitterController_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Every call returns a new TwitterController, not a shared one.
   */
  @Override
  public TwitterController get() {
    return newInstance(contextProvider.get());
  }

  public static TwitterController_Factory create(Provider<Context> contextProvider) {
    return new TwitterController_Factory(contextProvider);
  }

  public static TwitterController newInstance(Context context) {
    return new TwitterController(context);
  }
}
