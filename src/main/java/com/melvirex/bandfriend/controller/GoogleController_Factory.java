/*
 * Builds a GoogleController from a Context: get asks the stored provider for a Context on each
 * call and returns a new controller through newInstance.
 */
package com.melvirex.bandfriend.controller;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleController_Factory implements Factory<GoogleController> {
  private final Provider<Context> contextProvider;

  public GoogleController_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleController get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Stores the provider only; nothing is fetched until get.
   */
  public static GoogleController_Factory create(Provider<Context> contextProvider) {
    return new GoogleController_Factory(contextProvider);
  }

  public static GoogleController newInstance(Context context) {
    return new GoogleController(context);
  }
}
