/*
 * Supplies the UserRepository by gathering seven dependencies and passing them to
 * ApplicationModule.INSTANCE.provideUserRepository. The seven are a Context, UserCredentials, the
 * location, Facebook, Twitter and Google controllers, and an AnalyticsInterface. The constructor
 * and create only store the providers, and get resolves all seven and forwards them in that fixed
 * order. The static provideUserRepository makes the same module call for callers that already hold
 * the values, and both paths reject a null repository.
 */
package com.melvirex.bandfriend.injection;

import android.content.Context;

import com.melvirex.bandfriend.analytics.AnalyticsInterface;
import com.melvirex.bandfriend.controller.FacebookController;
import com.melvirex.bandfriend.controller.GoogleController;
import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.controller.TwitterController;
import com.melvirex.bandfriend.model.UserCredentials;
import com.melvirex.bandfriend.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * All seven provider fields are final and set once in the constructor, so one factory instance can
 * serve every request without changing state.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApplicationModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<UserCredentials> credentialsProvider;

  private final Provider<LocationController> locationControllerProvider;

  private final Provider<FacebookController> facebookControllerProvider;

  private final Provider<TwitterController> twitterControllerProvider;

  private final Provider<GoogleController> googleControllerProvider;

  private final Provider<AnalyticsInterface> analyticsProvider;

  public ApplicationModule_ProvideUserRepositoryFactory(Provider<Context> contextProvider,
      Provider<UserCredentials> credentialsProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<FacebookController> facebookControllerProvider,
      Provider<TwitterController> twitterControllerProvider,
      Provider<GoogleController> googleControllerProvider,
      Provider<AnalyticsInterface> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.credentialsProvider = credentialsProvider;
    this.locationControllerProvider = locationControllerProvider;
    this.facebookControllerProvider = facebookControllerProvider;
    this.twitterControllerProvider = twitterControllerProvider;
    this.googleControllerProvider = googleControllerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public UserRepository get() {
    // The seven providers are asked in parameter order, context first and analytics last, once per
    // call. If one throws, the ones after it are not asked and no repository is built.
    return provideUserRepository(contextProvider.get(), credentialsProvider.get(), locationControllerProvider.get(), facebookControllerProvider.get(), twitterControllerProvider.get(), googleControllerProvider.get(), analyticsProvider.get());
  }

  public static ApplicationModule_ProvideUserRepositoryFactory create(
      Provider<Context> contextProvider, Provider<UserCredentials> credentialsProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<FacebookController> facebookControllerProvider,
      Provider<TwitterController> twitterControllerProvider,
      Provider<GoogleController> googleControllerProvider,
      Provider<AnalyticsInterface> analyticsProvider) {
    // Takes the providers in the same order as the constructor and only forwards them, so nothing
    // is resolved at creation time.
    return new ApplicationModule_ProvideUserRepositoryFactory(contextProvider, credentialsProvider, locationControllerProvider, facebookControllerProvider, twitterControllerProvider, googleControllerProvider, analyticsProvider);
  }

  public static UserRepository provideUserRepository(Context context, UserCredentials userCredentials,
      LocationController locationController, FacebookController facebookController,
      TwitterController twitterController, GoogleController googleController,
      AnalyticsInterface analytics) {
    // Throws a NullPointerException when the module returns null, so every UserRepository leaving
    // this factory is non-null.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideUserRepository(context, userCredentials, locationController, facebookController, twitterController, googleController, analytics));
  }
}
