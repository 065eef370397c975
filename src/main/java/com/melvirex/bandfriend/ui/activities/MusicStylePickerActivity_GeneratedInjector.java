/*
 * Contract the component implements to fill MusicStylePickerActivity's injected fields.
 */
package com.melvirex.bandfriend.ui.activities;

public interface MusicStylePickerActivity_GeneratedInjector {
  void injectMusicStylePickerActivity(MusicStylePickerActivity musicStylePickerActivity);
}
