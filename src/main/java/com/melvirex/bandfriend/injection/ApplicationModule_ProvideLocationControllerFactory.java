/*
 * Produces a LocationController, the type that the gender, instrument, interest and music style
 * factories take as input. It passes a Context and a Play services FusedLocationProviderClient,
 * both read from providers at get() time, to ApplicationModule's singleton. The static
 * provideLocationController serves callers that already hold both.
 */
package com.melvirex.bandfriend.injection;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.melvirex.bandfriend.controller.LocationController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideLocationControllerFactory implements Factory<LocationController> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the fused location client handed to the module alongside the context.
   */
  private final Provider<FusedLocationProviderClient> locationProviderClientProvider;

  public ApplicationModule_ProvideLocationControllerFactory(Provider<Context> contextProvider,
      Provider<FusedLocationProviderClient> locationProviderClientProvider) {
    this.contextProvider = contextProvider;
    this.locationProviderClientProvider = locationProviderClientProvider;
  }

  @Override
  public LocationController get() {
    // The context provider is read before the location client provider, matching the module
    // method's argument order.
    return provideLocationController(contextProvider.get(), locationProviderClientProvider.get());
  }

  public static ApplicationModule_ProvideLocationControllerFactory create(
      Provider<Context> contextProvider,
      Provider<FusedLocationProviderClient> locationProviderClientProvider) {
    return new ApplicationModule_ProvideLocationControllerFactory(contextProvider, locationProviderClientProvider);
  }

  public static LocationController provideLocationController(Context context,
      FusedLocationProviderClient locationProviderClient) {
    // checkNotNullFromProvides throws if the module returns null, so consumers never receive a
    // null controller.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideLocationController(context, locationProviderClient));
  }
}
