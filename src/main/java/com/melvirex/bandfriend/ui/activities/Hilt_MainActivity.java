/*
 * Injects MainActivity's fields through MainActivity_GeneratedInjector, reaching the component
 * through the GeneratedComponentManagerHolder cast on itself. Because inject() is overridden here,
 * any inject() call made higher in the class chain runs this version.
 */
package com.melvirex.bandfriend.ui.activities;

import android.os.Bundle;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of MainActivity. It extends BandFriendFragmentActivity and injects before the superclass onCreate runs.
 */
public abstract class Hilt_MainActivity extends BandFriendFragmentActivity {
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
      injected = true;
      ((MainActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<MainActivity>unsafeCast(this)).generatedComponent()).injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
    }
  }
}
