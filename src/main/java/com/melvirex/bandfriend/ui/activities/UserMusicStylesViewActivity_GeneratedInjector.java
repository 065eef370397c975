/*
 * Declares one method that takes a UserMusicStylesViewActivity, with no state or logic.
 */
package com.melvirex.bandfriend.ui.activities;

public interface UserMusicStylesViewActivity_GeneratedInjector {
  void injectUserMusicStylesViewActivity(UserMusicStylesViewActivity activity);
}
