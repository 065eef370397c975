/*
 * Supplies a TwitterController built by ApplicationModule.INSTANCE.provideTwitterController from a
 * single Context, which get fetches from contextProvider on every call. The static
 * provideTwitterController performs the same step for callers that already have a Context.
 */
package com.melvirex.bandfriend.injection;

import android.content.Context;

import com.melvirex.bandfriend.controller.TwitterController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApplicationModule_ProvideTwitterControllerFactory implements Factory<TwitterController> {
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideTwitterControllerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TwitterController get() {
    return provideTwitterController(contextProvider.get());
  }

  public static ApplicationModule_ProvideTwitterControllerFactory create(
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideTwitterControllerFactory(contextProvider);
  }

  public static TwitterController provideTwitterController(Context context) {
    // Fails with a NullPointerException when the module returns null, so a null TwitterController
    // is never handed out.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideTwitterController(context));
  }
}
