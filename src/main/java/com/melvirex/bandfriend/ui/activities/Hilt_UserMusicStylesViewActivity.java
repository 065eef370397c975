/*
 * Base for the music-styles view screen that runs field injection first in onCreate, then hands
 * over to BandFriendFragmentActivity.
 */
package com.melvirex.bandfriend.ui.activities;

import android.os.Bundle;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_UserMusicStylesViewActivity extends BandFriendFragmentActivity {
  private boolean injected = false;

  protected void onCreate(Bundle savedInstanceState) {
    // Injection must precede super.onCreate so injected fields are already set before any parent
    // setup code runs.
    inject();
    super.onCreate(savedInstanceState);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((UserMusicStylesViewActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectUserMusicStylesViewActivity(UnsafeCasts.<UserMusicStylesViewActivity>unsafeCast(this));
    }
  }
}
