/*
 * Injects OnboardingActivity using the component reached by casting the activity to
 * GeneratedComponentManagerHolder, so the class chain above must implement that interface. It
 * overrides inject() from BandFriendFragmentActivity and calls it from onCreate.
 */
package com.melvirex.bandfriend.onboarding;

import android.os.Bundle;

import com.melvirex.bandfriend.ui.activities.BandFriendFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of OnboardingActivity. It extends BandFriendFragmentActivity and injects before the superclass onCreate runs.
 */
public abstract class Hilt_OnboardingActivity extends BandFriendFragmentActivity {
  private boolean injected = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Must come before super.onCreate, because the base class may use injected fields while it
    // creates.
    inject();
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void inject() {
    // The flag makes injection run only once, even if inject() is called again.
    if (!injected) {
      // Set before injecting, so a call made again during injection returns at once.
      injected = true;
      ((OnboardingActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<OnboardingActivity>unsafeCast(this)).generatedComponent()).injectOnboardingActivity(UnsafeCasts.<OnboardingActivity>unsafeCast(this));
    }
  }
}
