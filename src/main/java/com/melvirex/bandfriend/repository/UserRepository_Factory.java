/*
 * Builds UserRepository objects for Dagger from seven providers: a context, credentials, a
 * location controller, three further controllers and analytics. get() reads every provider once
 * per call and forwards the values to newInstance, which runs the constructor. create() builds the
 * factory from the same providers.
 */
package com.melvirex.bandfriend.repository;

import android.content.Context;

import com.melvirex.bandfriend.analytics.AnalyticsInterface;
import com.melvirex.bandfriend.controller.FacebookController;
import com.melvirex.bandfriend.controller.GoogleController;
import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.controller.TwitterController;
import com.melvirex.bandfriend.model.UserCredentials;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<UserCredentials> credentialsProvider;

  private final Provider<LocationController> locationControllerProvider;

  private final Provider<FacebookController> facebookControllerProvider;

  private final Provider<TwitterController> twitterControllerProvider;

  private final Provider<GoogleController> googleControllerProvider;

  private final Provider<AnalyticsInterface> analyticsProvider;

  // Stores the providers without calling them; values are fetched only in get().
  public UserRepository_Factory(Provider<Context> contextProvider,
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
    // Arguments must follow the constructor's order, and all seven types are distinct, so a swap
    // fails to compile instead of mixing values. Each provider is called once per get(), and the
    // constructor runs every time, so this factory never reuses a repository.
    return newInstance(contextProvider.get(), credentialsProvider.get(), locationControllerProvider.get(), facebookControllerProvider.get(), twitterControllerProvider.get(), googleControllerProvider.get(), analyticsProvider.get());
  }

  // Static alternative to the constructor, with identical parameters in the same order.
  public static UserRepository_Factory create(Provider<Context> contextProvider,
      Provider<UserCredentials> credentialsProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<FacebookController> facebookControllerProvider,
      Provider<TwitterController> twitterControllerProvider,
      Provider<GoogleController> googleControllerProvider,
      Provider<AnalyticsInterface> analyticsProvider) {
    return new UserRepository_Factory(contextProvider, credentialsProvider, locationControllerProvider, facebookControllerProvider, twitterControllerProvider, googleControllerProvider, analyticsProvider);
  }

  // Direct constructor call that bypasses the providers, so a repository can be built from values
  // already at hand; null arguments pass through unchecked.
  public static UserRepository newInstance(Context context, UserCredentials credentials,
      LocationController locationController, FacebookController facebookController,
      TwitterController twitterController, GoogleController googleController,
      AnalyticsInterface analytics) {
    return new UserRepository(context, credentials, locationController, facebookController, twitterController, googleController, analytics);
  }
}
