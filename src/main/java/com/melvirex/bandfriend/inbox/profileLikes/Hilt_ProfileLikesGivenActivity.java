/*
 * Injects ProfileLikesGivenActivity's dependencies once, through the Dagger component that the
 * activity itself holds, before the superclass onCreate runs.
 */
package com.melvirex.bandfriend.inbox.profileLikes;

import android.os.Bundle;

import com.melvirex.bandfriend.ui.activities.BandFriendFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ProfileLikesGivenActivity extends BandFriendFragmentActivity {
  private boolean injected = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Runs first so the injected fields are already set when the superclass onCreate executes.
    inject();
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set before injecting, so a repeated call does nothing.
      injected = true;
      ((ProfileLikesGivenActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectProfileLikesGivenActivity(UnsafeCasts.<ProfileLikesGivenActivity>unsafeCast(this));
    }
  }
}
