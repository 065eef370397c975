/*
 * Builds a MusicStyleController for Dagger from a Context and a LocationController, each pulled
 * from its provider when get() is called. Construction is delegated to ApplicationModule's
 * singleton. The static provideMusicStyleController lets callers with both inputs in hand skip the
 * providers.
 */
package com.melvirex.bandfriend.injection;

import android.content.Context;

import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.controller.MusicStyleController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideMusicStyleControllerFactory implements Factory<MusicStyleController> {
  private final Provider<Context> contextProvider;

  /**
   * Kept as a provider so the location controller is resolved only when a music style controller
   * is built.
   */
  private final Provider<LocationController> locationControllerProvider;

  public ApplicationModule_ProvideMusicStyleControllerFactory(Provider<Context> contextProvider,
      Provider<LocationController> locationControllerProvider) {
    this.contextProvider = contextProvider;
    this.locationControllerProvider = locationControllerProvider;
  }

  @Override
  public MusicStyleController get() {
    // Queries both providers on every call, the context first and then the location controller,
    // and caches nothing.
    return provideMusicStyleController(contextProvider.get(), locationControllerProvider.get());
  }

  public static ApplicationModule_ProvideMusicStyleControllerFactory create(
      Provider<Context> contextProvider, Provider<LocationController> locationControllerProvider) {
    return new ApplicationModule_ProvideMusicStyleControllerFactory(contextProvider, locationControllerProvider);
  }

  public static MusicStyleController provideMusicStyleController(Context context,
      LocationController locationController) {
    // Throws if the module yields null, so get() always returns a controller.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideMusicStyleController(context, locationController));
  }
}
