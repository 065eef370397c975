/*
 * Makes OnboardingViewModel available to Hilt: BindsModule maps its fully qualified class name to
 * the instance in a ViewModel map, and KeyModule contributes the same name to a string set.
 */
package com.melvirex.bandfriend.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OnboardingViewModel_HiltModules {
  private OnboardingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melvirex.bandfriend.onboarding.OnboardingViewModel")
    public abstract ViewModel binds(OnboardingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Has to equal the StringKey text on binds, character for character.
      return "com.melvirex.bandfriend.onboarding.OnboardingViewModel";
    }
  }
}
