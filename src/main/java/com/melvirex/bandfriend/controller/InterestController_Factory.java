/*
 * Builds an InterestController from a Context and a language-code string; get fetches the Context
 * first, then the string, and hands both to newInstance.
 */
package com.melvirex.bandfriend.controller;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InterestController_Factory implements Factory<InterestController> {
  private final Provider<Context> contextProvider;

  private final Provider<String> languageCodeProvider;

  public InterestController_Factory(Provider<Context> contextProvider,
      Provider<String> languageCodeProvider) {
    this.contextProvider = contextProvider;
    this.languageCodeProvider = languageCodeProvider;
  }

  /**
   * Nothing is cached: every call fetches both values again and constructs a new
   * InterestController, so a different string from the provider shows up only in controllers built
   * afterwards.
   */
  @Override
  public InterestController get() {
    return newInstance(contextProvider.get(), languageCodeProvider.get());
  }

  public static InterestController_Factory create(Provider<Context> contextProvider,
      Provider<String> languageCodeProvider) {
    return new InterestController_Factory(contextProvider, languageCodeProvider);
  }

  public static InterestController newInstance(Context context, String languageCode) {
    return new InterestController(context, languageCode);
  }
}
