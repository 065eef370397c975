/*
 * Declares the entry point for injecting dependencies into a LandingPageFragment.
 */
package com.melvirex.bandfriend.onboarding;

public interface LandingPageFragment_GeneratedInjector {
  void injectLandingPageFragment(LandingPageFragment landingPageFragment);
}
