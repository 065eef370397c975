/*
 * Supplies a ProfileTypeController by passing a Context and a LocationController, each taken from
 * its provider, to ApplicationModule.INSTANCE.provideProfileTypeController, then rejecting a null
 * result. Constructing the factory through create only stores the two providers, and no dependency
 * is resolved until get is called.
 */
package com.melvirex.bandfriend.injection;

import android.content.Context;

import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.controller.ProfileTypeController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApplicationModule_ProvideProfileTypeControllerFactory implements Factory<ProfileTypeController> {
  private final Provider<Context> contextProvider;

  private final Provider<LocationController> locationControllerProvider;

  public ApplicationModule_ProvideProfileTypeControllerFactory(Provider<Context> contextProvider,
      Provider<LocationController> locationControllerProvider) {
    this.contextProvider = contextProvider;
    this.locationControllerProvider = locationControllerProvider;
  }

  @Override
  public ProfileTypeController get() {
    // Context is fetched before LocationController on every call. The factory keeps no copy of
    // either, so each call sees whatever the providers return at that moment.
    return provideProfileTypeController(contextProvider.get(), locationControllerProvider.get());
  }

  public static ApplicationModule_ProvideProfileTypeControllerFactory create(
      Provider<Context> contextProvider, Provider<LocationController> locationControllerProvider) {
    return new ApplicationModule_ProvideProfileTypeControllerFactory(contextProvider, locationControllerProvider);
  }

  public static ProfileTypeController provideProfileTypeController(Context context,
      LocationController locationController) {
    // Throws a NullPointerException if the module returns null instead of handing the null on.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideProfileTypeController(context, locationController));
  }
}
