/*
 * Declares one method that takes an EditMusicStylesActivity and fills its injected fields.
 */
package com.melvirex.bandfriend.ui.activities;

public interface EditMusicStylesActivity_GeneratedInjector {
  void injectEditMusicStylesActivity(EditMusicStylesActivity editMusicStylesActivity);
}
