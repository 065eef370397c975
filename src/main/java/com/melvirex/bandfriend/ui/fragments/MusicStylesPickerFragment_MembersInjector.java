/*
 * Supplies a MusicStylesPickerFragment with its musicStyleController field. A single javax.inject
 * Provider is stored at construction, and each injectMembers call reads it once and passes the
 * value to the static setter.
 */
package com.melvirex.bandfriend.ui.fragments;

import com.melvirex.bandfriend.controller.MusicStyleController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MusicStylesPickerFragment_MembersInjector implements MembersInjector<MusicStylesPickerFragment> {
  private final Provider<MusicStyleController> musicStyleControllerProvider;

  public MusicStylesPickerFragment_MembersInjector(
      Provider<MusicStyleController> musicStyleControllerProvider) {
    this.musicStyleControllerProvider = musicStyleControllerProvider;
  }

  public static MembersInjector<MusicStylesPickerFragment> create(
      Provider<MusicStyleController> musicStyleControllerProvider) {
    return new MusicStylesPickerFragment_MembersInjector(musicStyleControllerProvider);
  }

  @Override
  public void injectMembers(MusicStylesPickerFragment instance) {
    // get is called on every injection, so injecting the same fragment twice assigns whatever the
    // second call returns.
    injectMusicStyleController(instance, musicStyleControllerProvider.get());
  }

  public static void injectMusicStyleController(MusicStylesPickerFragment instance,
      MusicStyleController musicStyleController) {
    // Writes the field directly, accepts null, and overwrites any earlier controller.
    instance.musicStyleController = musicStyleController;
  }
}
