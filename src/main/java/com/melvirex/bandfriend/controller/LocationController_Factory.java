/*
 * Builds a LocationController from a Context and a Google Play services
 * FusedLocationProviderClient: get asks the context provider, then the client provider, and passes
 * both to newInstance.
 */
package com.melvirex.bandfriend.controller;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationController_Factory implements Factory<LocationController> {
  private final Provider<Context> contextProvider;

  private final Provider<FusedLocationProviderClient> fusedLocationClientProvider;

  public LocationController_Factory(Provider<Context> contextProvider,
      Provider<FusedLocationProviderClient> fusedLocationClientProvider) {
    this.contextProvider = contextProvider;
    this.fusedLocationClientProvider = fusedLocationClientProvider;
  }

  /**
   * Each call asks both providers again and returns a new controller; newInstance lets a caller
   * pass a Context and an existing client directly, without any providers.
   */
  @Override
  public LocationController get() {
    return newInstance(contextProvider.get(), fusedLocationClientProvider.get());
  }

  public static LocationController_Factory create(Provider<Context> contextProvider,
      Provider<FusedLocationProviderClient> fusedLocationClientProvider) {
    return new LocationController_Factory(contextProvider, fusedLocationClientProvider);
  }

  public static LocationController newInstance(Context context,
      FusedLocationProviderClient fusedLocationClient) {
    return new LocationController(context, fusedLocationClient);
  }
}
