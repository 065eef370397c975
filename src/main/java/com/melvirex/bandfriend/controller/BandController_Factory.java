/*
 * Builds a BandController from a Context: get asks the stored provider on every call and returns a
 * new controller, while newInstance takes a Context directly.
 */
package com.melvirex.bandfriend.controller;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BandController_Factory implements Factory<BandController> {
  private final Provider<Context> contextProvider;

  public BandController_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BandController get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Only wraps the provider; the provider is not called until get.
   */
  public static BandController_Factory create(Provider<Context> contextProvider) {
    return new BandController_Factory(contextProvider);
  }

  public static BandController newInstance(Context context) {
    return new BandController(context);
  }
}
