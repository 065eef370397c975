/*
 * Declares one method that takes a UserPhotoThumbnailActivity, with no state or logic.
 */
package com.melvirex.bandfriend.ui.activities;

public interface UserPhotoThumbnailActivity_GeneratedInjector {
  void injectUserPhotoThumbnailActivity(UserPhotoThumbnailActivity activity);
}
