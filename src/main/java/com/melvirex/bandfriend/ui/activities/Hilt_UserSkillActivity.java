/*
 * Base for the user skill screen, built on BandFriendActivity, that injects the UserSkillActivity
 * subclass's fields at the start of onCreate.
 */
package com.melvirex.bandfriend.ui.activities;

import android.os.Bundle;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_UserSkillActivity extends BandFriendActivity {
  private boolean injected = false;

  protected void onCreate(Bundle savedInstanceState) {
    inject();
    super.onCreate(savedInstanceState);
  }

  protected void inject() {
    // The flag check keeps injection to a single pass per instance.
    if (!injected) {
      injected = true;
      ((UserSkillActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectUserSkillActivity(UnsafeCasts.<UserSkillActivity>unsafeCast(this));
    }
  }
}
