/*
 * Declares the one method through which a MusicStylesPickerFragment receives its dependencies.
 */
package com.melvirex.bandfriend.ui.fragments;

public interface MusicStylesPickerFragment_GeneratedInjector {
  void injectMusicStylesPickerFragment(MusicStylesPickerFragment musicStylesPickerFragment);
}
