/*
 * Supplies a SkillLevelController from a Context and a LocationController by calling
 * ApplicationModule.INSTANCE.provideSkillLevelController. The instance path (create, then get)
 * resolves both providers per call. The static provideSkillLevelController accepts ready values
 * and performs the same module call and null check.
 */
package com.melvirex.bandfriend.injection;

import android.content.Context;

import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.controller.SkillLevelController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApplicationModule_ProvideSkillLevelControllerFactory implements Factory<SkillLevelController> {
  private final Provider<Context> contextProvider;

  private final Provider<LocationController> locationControllerProvider;

  public ApplicationModule_ProvideSkillLevelControllerFactory(Provider<Context> contextProvider,
      Provider<LocationController> locationControllerProvider) {
    this.contextProvider = contextProvider;
    this.locationControllerProvider = locationControllerProvider;
  }

  @Override
  public SkillLevelController get() {
    // Both providers are asked in turn, context first, and their results go straight to the static
    // method without being stored.
    return provideSkillLevelController(contextProvider.get(), locationControllerProvider.get());
  }

  public static ApplicationModule_ProvideSkillLevelControllerFactory create(
      Provider<Context> contextProvider, Provider<LocationController> locationControllerProvider) {
    return new ApplicationModule_ProvideSkillLevelControllerFactory(contextProvider, locationControllerProvider);
  }

  public static SkillLevelController provideSkillLevelController(Context context,
      LocationController locationController) {
    // A null SkillLevelController from the module raises a NullPointerException here rather than
    // at a later use site.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideSkillLevelController(context, locationController));
  }
}
