/*
 * Declares the method through which an OnboardingActivity gets its dependencies injected.
 */
package com.melvirex.bandfriend.onboarding;

public interface OnboardingActivity_GeneratedInjector {
  void injectOnboardingActivity(OnboardingActivity onboardingActivity);
}
