/*
 * Base for the instruments selection screen; injects the subclass's fields before delegating
 * onCreate to BandFriendFragmentActivity.
 */
package com.melvirex.bandfriend.ui.activities;

import android.os.Bundle;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_UserInstrumentsSelectionActivity extends BandFriendFragmentActivity {
  private boolean injected = false;

  protected void onCreate(Bundle savedInstanceState) {
    inject();
    super.onCreate(savedInstanceState);
  }

  protected void inject() {
    if (!injected) {
      // The runtime casts require this object to be a GeneratedComponentManagerHolder whose
      // component implements the matching injector interface, or they throw ClassCastException.
      injected = true;
      ((UserInstrumentsSelectionActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectUserInstrumentsSelectionActivity(UnsafeCasts.<UserInstrumentsSelectionActivity>unsafeCast(this));
    }
  }
}
