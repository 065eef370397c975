/*
 * Produces an InterestController for Dagger by taking a Context and a LocationController from
 * their providers when get() runs. It passes both to ApplicationModule's singleton. The static
 * provideInterestController does the same for callers holding both values already.
 */
package com.melvirex.bandfriend.injection;

import android.content.Context;

import com.melvirex.bandfriend.controller.InterestController;
import com.melvirex.bandfriend.controller.LocationController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideInterestControllerFactory implements Factory<InterestController> {
  private final Provider<Context> contextProvider;

  /**
   * A provider rather than a value, so the location controller is resolved at get() time and not
   * when the factory is built.
   */
  private final Provider<LocationController> locationControllerProvider;

  public ApplicationModule_ProvideInterestControllerFactory(Provider<Context> contextProvider,
      Provider<LocationController> locationControllerProvider) {
    this.contextProvider = contextProvider;
    this.locationControllerProvider = locationControllerProvider;
  }

  @Override
  public InterestController get() {
    // Every call reads both providers again, the context first and then the location controller.
    return provideInterestController(contextProvider.get(), locationControllerProvider.get());
  }

  public static ApplicationModule_ProvideInterestControllerFactory create(
      Provider<Context> contextProvider, Provider<LocationController> locationControllerProvider) {
    return new ApplicationModule_ProvideInterestControllerFactory(contextProvider, locationControllerProvider);
  }

  public static InterestController provideInterestController(Context context,
      LocationController locationController) {
    // A null from the module becomes an exception here instead of an injected null.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideInterestController(context, locationController));
  }
}
