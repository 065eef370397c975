/*
 * Builds an InstrumentController for Dagger from a Context and a LocationController, each read
 * from its own provider at get() time. Creation is passed to ApplicationModule's singleton
 * instance. The static provideInstrumentController offers the same path to callers that already
 * have both values.
 */
package com.melvirex.bandfriend.injection;

import android.content.Context;

import com.melvirex.bandfriend.controller.InstrumentController;
import com.melvirex.bandfriend.controller.LocationController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideInstrumentControllerFactory implements Factory<InstrumentController> {
  private final Provider<Context> contextProvider;

  /**
   * Stored as a provider so the location controller is looked up only when a controller is
   * actually built.
   */
  private final Provider<LocationController> locationControllerProvider;

  public ApplicationModule_ProvideInstrumentControllerFactory(Provider<Context> contextProvider,
      Provider<LocationController> locationControllerProvider) {
    this.contextProvider = contextProvider;
    this.locationControllerProvider = locationControllerProvider;
  }

  @Override
  public InstrumentController get() {
    // Both inputs are fetched anew on each call, the context first and then the location
    // controller.
    return provideInstrumentController(contextProvider.get(), locationControllerProvider.get());
  }

  public static ApplicationModule_ProvideInstrumentControllerFactory create(
      Provider<Context> contextProvider, Provider<LocationController> locationControllerProvider) {
    return new ApplicationModule_ProvideInstrumentControllerFactory(contextProvider, locationControllerProvider);
  }

  public static InstrumentController provideInstrumentController(Context context,
      LocationController locationController) {
    // Throws if the module returns null, so get() always returns a controller.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideInstrumentController(context, locationController));
  }
}
