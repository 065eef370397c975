/*
 * Builds a GenderController from a Context and a LocationController: get asks the context provider
 * first and the location-controller provider second, then passes both to newInstance.
 */
package com.melvirex.bandfriend.controller;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenderController_Factory implements Factory<GenderController> {
  private final Provider<Context> contextProvider;

  private final Provider<LocationController> locationControllerProvider;

  public GenderController_Factory(Provider<Context> contextProvider,
      Provider<LocationController> locationControllerProvider) {
    this.contextProvider = contextProvider;
    this.locationControllerProvider = locationControllerProvider;
  }

  /**
   * Every call asks both providers again and constructs a new GenderController; whether it shares
   * a LocationController with other objects depends on what the provider returns.
   */
  @Override
  public GenderController get() {
    return newInstance(contextProvider.get(), locationControllerProvider.get());
  }

  public static GenderController_Factory create(Provider<Context> contextProvider,
      Provider<LocationController> locationControllerProvider) {
    return new GenderController_Factory(contextProvider, locationControllerProvider);
  }

  public static GenderController newInstance(Context context,
      LocationController locationController) {
    return new GenderController(context, locationController);
  }
}
