/*
 * Base for MusicianHomeActivity that runs field injection before the parent onCreate, so the
 * injected values already exist during the parent's setup.
 */
package com.melvirex.bandfriend.profile.musician;

import android.os.Bundle;

import com.melvirex.bandfriend.ui.activities.BandFriendFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A class extending {@link BandFriendFragmentActivity BandFriendFragmentActivity} and implemented by Hilt.
 */
public abstract class Hilt_MusicianHomeActivity extends BandFriendFragmentActivity {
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
      // component implements MusicianHomeActivity_GeneratedInjector, and to be a
      // MusicianHomeActivity.
      injected = true;
      ((MusicianHomeActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectMusicianHomeActivity(UnsafeCasts.<MusicianHomeActivity>unsafeCast(this));
    }
  }
}
