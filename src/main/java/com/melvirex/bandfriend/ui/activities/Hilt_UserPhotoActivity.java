/*
 * Base for the user photo screen; onCreate injects the UserPhotoActivity subclass once, then runs
 * the parent's setup.
 */
package com.melvirex.bandfriend.ui.activities;

import android.os.Bundle;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_UserPhotoActivity extends BandFriendFragmentActivity {
  /**
   * Stays true after the first pass, which turns every later inject call into a no-op.
   */
  private boolean injected = false;

  protected void onCreate(Bundle savedInstanceState) {
    inject();
    super.onCreate(savedInstanceState);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((UserPhotoActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectUserPhotoActivity(UnsafeCasts.<UserPhotoActivity>unsafeCast(this));
    }
  }
}
