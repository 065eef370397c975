/*
 * Declares the one method that injects members into a ForgotPasswordFragment.
 */
package com.melvirex.bandfriend.onboarding;

public interface ForgotPasswordFragment_GeneratedInjector {
  void injectForgotPasswordFragment(ForgotPasswordFragment forgotPasswordFragment);
}
