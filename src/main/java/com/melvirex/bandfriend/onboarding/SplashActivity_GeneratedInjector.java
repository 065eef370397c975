/*
 * Declares how a SplashActivity instance receives its injected dependencies.
 */
package com.melvirex.bandfriend.onboarding;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
