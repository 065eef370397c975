/*
 * Supplies a GoogleController that ApplicationModule's singleton builds from a Context. get()
 * reads the context provider each time. The static provideGoogleController can be called directly
 * with a context already in hand.
 */
package com.melvirex.bandfriend.injection;

import android.content.Context;

import com.melvirex.bandfriend.controller.GoogleController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideGoogleControllerFactory implements Factory<GoogleController> {
  /**
   * Read on every get(), and no value is cached in this class.
   */
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideGoogleControllerFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleController get() {
    return provideGoogleController(contextProvider.get());
  }

  public static ApplicationModule_ProvideGoogleControllerFactory create(
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideGoogleControllerFactory(contextProvider);
  }

  public static GoogleController provideGoogleController(Context context) {
    // checkNotNullFromProvides turns a null result from the module into an immediate exception.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideGoogleController(context));
  }
}
