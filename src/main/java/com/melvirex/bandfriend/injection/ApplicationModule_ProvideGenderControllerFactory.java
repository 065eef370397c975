/*
 * Builds a GenderController for Dagger from a Context and a LocationController, each read from its
 * own provider when get() runs. Construction is delegated to ApplicationModule's singleton. The
 * static provideGenderController does the same work for callers that already hold both inputs.
 */
package com.melvirex.bandfriend.injection;

import android.content.Context;

import com.melvirex.bandfriend.controller.GenderController;
import com.melvirex.bandfriend.controller.LocationController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideGenderControllerFactory implements Factory<GenderController> {
  private final Provider<Context> contextProvider;

  /**
   * Held as a provider rather than an instance, so the location controller is resolved only when
   * get() runs.
   */
  private final Provider<LocationController> locationControllerProvider;

  public ApplicationModule_ProvideGenderControllerFactory(Provider<Context> contextProvider,
      Provider<LocationController> locationControllerProvider) {
    this.contextProvider = contextProvider;
    this.locationControllerProvider = locationControllerProvider;
  }

  @Override
  public GenderController get() {
    // Both providers are queried on every call, the context first and then the location
    // controller.
    return provideGenderController(contextProvider.get(), locationControllerProvider.get());
  }

  public static ApplicationModule_ProvideGenderControllerFactory create(
      Provider<Context> contextProvider, Provider<LocationController> locationControllerProvider) {
    return new ApplicationModule_ProvideGenderControllerFactory(contextProvider, locationControllerProvider);
  }

  public static GenderController provideGenderController(Context context,
      LocationController locationController) {
    // A null controller from the module throws instead of reaching consumers.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideGenderController(context, locationController));
  }
}
