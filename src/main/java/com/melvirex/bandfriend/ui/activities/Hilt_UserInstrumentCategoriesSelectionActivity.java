/*
 * Base for the instrument-categories selection screen: onCreate fills the subclass's injected
 * fields from the app's dependency component before the parent's onCreate runs.
 */
package com.melvirex.bandfriend.ui.activities;

import android.os.Bundle;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_UserInstrumentCategoriesSelectionActivity extends BandFriendFragmentActivity {
  /**
   * Guarding flag: once true, later inject calls return without touching any field.
   */
  private boolean injected = false;

  protected void onCreate(Bundle savedInstanceState) {
    inject();
    super.onCreate(savedInstanceState);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((UserInstrumentCategoriesSelectionActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectUserInstrumentCategoriesSelectionActivity(UnsafeCasts.<UserInstrumentCategoriesSelectionActivity>unsafeCast(this));
    }
  }
}
