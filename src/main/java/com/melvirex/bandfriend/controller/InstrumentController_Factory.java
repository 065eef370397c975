/*
 * Builds an InstrumentController from a Context and a language-code string: get asks the context
 * provider, then the string provider, and newInstance passes both to the constructor unchanged.
 */
package com.melvirex.bandfriend.controller;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstrumentController_Factory implements Factory<InstrumentController> {
  private final Provider<Context> contextProvider;

  /**
   * The string comes from whatever Provider<String> is supplied here; it is fetched again on each
   * get and never cached in this factory.
   */
  private final Provider<String> languageCodeProvider;

  public InstrumentController_Factory(Provider<Context> contextProvider,
      Provider<String> languageCodeProvider) {
    this.contextProvider = contextProvider;
    this.languageCodeProvider = languageCodeProvider;
  }

  @Override
  public InstrumentController get() {
    return newInstance(contextProvider.get(), languageCodeProvider.get());
  }

  public static InstrumentController_Factory create(Provider<Context> contextProvider,
      Provider<String> languageCodeProvider) {
    return new InstrumentController_Factory(contextProvider, languageCodeProvider);
  }

  public static InstrumentController newInstance(Context context, String languageCode) {
    return new InstrumentController(context, languageCode);
  }
}
