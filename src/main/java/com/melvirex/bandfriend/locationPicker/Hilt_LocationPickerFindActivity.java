/*
 * Base activity for LocationPickerFindActivity that injects its fields through the Hilt component
 * before BandFriendFragmentActivity's onCreate runs. A private flag ensures the component's
 * injector is invoked at most once per activity instance.
 */
package com.melvirex.bandfriend.locationPicker;

import android.os.Bundle;

import com.melvirex.bandfriend.ui.activities.BandFriendFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LocationPickerFindActivity extends BandFriendFragmentActivity {
  private boolean injected = false;

  protected Hilt_LocationPickerFindActivity() {
    super();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    inject();
    // Swapping these two calls would let superclass setup run while the injected fields are still
    // unset.
    super.onCreate(savedInstanceState);
  }

  /**
   * Injects the dependencies of this type. Ensures this injection is done once and prior to {@link
   * #onCreate(Bundle)}.
   */
  @Override
  protected void inject() {
    if (!injected) {
      // Setting the flag first means a nested call to inject during injection sees true and skips.
      injected = true;
      ((LocationPickerFindActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectLocationPickerFindActivity((LocationPickerFindActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
