/*
 * Declares the member-injection entry point for a SignupFragment instance.
 */
package com.melvirex.bandfriend.onboarding;

public interface SignupFragment_GeneratedInjector {
  void injectSignupFragment(SignupFragment signupFragment);
}
