/*
 * Injects MusicStylePickerActivity's dependencies once from its Hilt component, ahead of
 * CategoryPickerActivity.onCreate, since this class extends the category picker base.
 */
package com.melvirex.bandfriend.ui.activities;

import android.os.Bundle;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MusicStylePickerActivity extends CategoryPickerActivity {
  private boolean injected = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // If super.onCreate ran first, the base class's setup would run while the injected fields were
    // still null.
    inject();
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((MusicStylePickerActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<MusicStylePickerActivity>unsafeCast(this)).generatedComponent()).injectMusicStylePickerActivity(UnsafeCasts.<MusicStylePickerActivity>unsafeCast(this));
    }
  }
}
