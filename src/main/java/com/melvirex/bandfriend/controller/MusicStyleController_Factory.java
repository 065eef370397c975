/*
 * Builds a MusicStyleController from a Context and a language-code string; get fetches them in
 * that order and newInstance passes them unchanged to the constructor.
 */
package com.melvirex.bandfriend.controller;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MusicStyleController_Factory implements Factory<MusicStyleController> {
  private final Provider<Context> contextProvider;

  private final Provider<String> languageCodeProvider;

  public MusicStyleController_Factory(Provider<Context> contextProvider,
      Provider<String> languageCodeProvider) {
    this.contextProvider = contextProvider;
    this.languageCodeProvider = languageCodeProvider;
  }

  /**
   * No value is kept between calls, so each get fetches both values again and returns a new
   * MusicStyleController.
   */
  @Override
  public MusicStyleController get() {
    return newInstance(contextProvider.get(), languageCodeProvider.get());
  }

  /**
   * Only stores the providers.
   */
  public static MusicStyleController_Factory create(Provider<Context> contextProvider,
      Provider<String> languageCodeProvider) {
    return new MusicStyleController_Factory(contextProvider, languageCodeProvider);
  }

  public static MusicStyleController newInstance(Context context, String languageCode) {
    return new MusicStyleController(context, languageCode);
  }
}
