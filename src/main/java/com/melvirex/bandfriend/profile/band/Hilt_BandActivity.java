/*
 * Base for BandActivity that runs field injection before the parent onCreate, so the injected
 * values already exist during the parent's setup.
 */
package com.melvirex.bandfriend.profile.band;

import android.os.Bundle;

import com.melvirex.bandfriend.ui.activities.BandFriendFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A class extending {@link BandFriendFragmentActivity BandFriendFragmentActivity} and implemented by Hilt.
 */
public abstract class Hilt_BandActivity extends BandFriendFragmentActivity {
  private boolean injected = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    inject();
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void inject() {
    // Repeat calls do nothing, so injection happens at most once per instance.
    if (!injected) {
      // The casts below require this object to be a GeneratedComponentManagerHolder whose
      // component implements BandActivity_GeneratedInjector, and to be a BandActivity.
      injected = true;
      ((BandActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectBandActivity(UnsafeCasts.<BandActivity>unsafeCast(this));
    }
  }
}
