/*
 * Builds a SkillLevelController from a Context and a language-code string, taken from two stored
 * providers in that order each time get runs.
 */
package com.melvirex.bandfriend.controller;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SkillLevelController_Factory implements Factory<SkillLevelController> {
  private final Provider<Context> contextProvider;

  private final Provider<String> languageCodeProvider;

  public SkillLevelController_Factory(Provider<Context> contextProvider,
      Provider<String> languageCodeProvider) {
    this.contextProvider = contextProvider;
    this.languageCodeProvider = languageCodeProvider;
  }

  @Override
  public SkillLevelController get() {
    return newInstance(contextProvider.get(), languageCodeProvider.get());
  }

  public static SkillLevelController_Factory create(Provider<Context> contextProvider,
      Provider<String> languageCodeProvider) {
    return new SkillLevelController_Factory(contextProvider, languageCodeProvider);
  }

  /**
   * Passes both values unchanged to the constructor; a null from either provider reaches the
   * constructor as it is, since nothing here checks.
   */
  public static SkillLevelController newInstance(Context context, String languageCode) {
    return new SkillLevelController(context, languageCode);
  }
}
