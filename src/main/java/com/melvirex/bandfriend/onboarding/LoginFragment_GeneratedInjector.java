/*
 * Declares the injection hook through which a LoginFragment is populated.
 */
package com.melvirex.bandfriend.onboarding;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
