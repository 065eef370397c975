/*
 * Base for the photo thumbnail screen; unlike the fragment-based screens above it extends
 * BandFriendActivity, and it injects its subclass before that parent's onCreate.
 */
package com.melvirex.bandfriend.ui.activities;

import android.os.Bundle;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_UserPhotoThumbnailActivity extends BandFriendActivity {
  private boolean injected = false;

  protected void onCreate(Bundle savedInstanceState) {
    inject();
    super.onCreate(savedInstanceState);
  }

  /**
   * Overridable, but an override that skips this body leaves the subclass's fields unset.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((UserPhotoThumbnailActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectUserPhotoThumbnailActivity(UnsafeCasts.<UserPhotoThumbnailActivity>unsafeCast(this));
    }
  }
}
