/*
 * Base activity for LocationPickerActivity that runs Hilt injection at the start of onCreate,
 * before the BandFriendActivity superclass's onCreate. The injected flag makes every call to
 * inject after the first do nothing.
 */
package com.melvirex.bandfriend.locationPicker;

import android.os.Bundle;

import com.melvirex.bandfriend.ui.activities.BandFriendActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LocationPickerActivity extends BandFriendActivity {
  private boolean injected = false;

  protected Hilt_LocationPickerActivity() {
    super();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate so that fields are already set when the superclass's
    // setup executes.
    inject();
    super.onCreate(savedInstanceState);
  }

  /**
   * Injects the dependencies of this type. Ensures this injection is done once and prior to {@link
   * #onCreate(Bundle)}.
   */
  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before the component call, so a re-entrant call to inject during injection
      // returns at once.
      injected = true;
      ((LocationPickerActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectLocationPickerActivity((LocationPickerActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
