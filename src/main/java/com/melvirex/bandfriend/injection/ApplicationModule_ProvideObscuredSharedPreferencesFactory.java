/*
 * Supplies ObscuredSharedPreferences built by ApplicationModule's singleton from a Context, which
 * is read off the provider on each get(). The static method serves callers that already have a
 * Context.
 */
package com.melvirex.bandfriend.injection;

import android.content.Context;

import com.melvirex.bandfriend.preferences.ObscuredSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideObscuredSharedPreferencesFactory implements Factory<ObscuredSharedPreferences> {
  /**
   * Read once per get() call, and the result is not kept.
   */
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideObscuredSharedPreferencesFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ObscuredSharedPreferences get() {
    return provideObscuredSharedPreferences(contextProvider.get());
  }

  public static ApplicationModule_ProvideObscuredSharedPreferencesFactory create(
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideObscuredSharedPreferencesFactory(contextProvider);
  }

  public static ObscuredSharedPreferences provideObscuredSharedPreferences(Context context) {
    // Rejects a null from the module with an exception, so every successful call returns an
    // instance.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideObscuredSharedPreferences(context));
  }
}
