/*
 * Declares one method that takes a UserPhotoActivity, with no state or logic.
 */
package com.melvirex.bandfriend.ui.activities;

public interface UserPhotoActivity_GeneratedInjector {
  void injectUserPhotoActivity(UserPhotoActivity activity);
}
