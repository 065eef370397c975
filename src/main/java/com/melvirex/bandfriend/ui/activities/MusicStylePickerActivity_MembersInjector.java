/*
 * Injects a MusicStylePickerActivity with two values: the location controller it inherits from
 * BandFriendFragmentActivity and its music style controller. Each injectMembers call reads both
 * providers afresh, so whether instances are shared depends on how the component scopes those
 * bindings.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.controller.MusicStyleController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MusicStylePickerActivity_MembersInjector implements MembersInjector<MusicStylePickerActivity> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<MusicStyleController> musicStyleControllerProvider;

  public MusicStylePickerActivity_MembersInjector(
      Provider<LocationController> locationControllerProvider,
      Provider<MusicStyleController> musicStyleControllerProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.musicStyleControllerProvider = musicStyleControllerProvider;
  }

  public static MembersInjector<MusicStylePickerActivity> create(
      Provider<LocationController> locationControllerProvider,
      Provider<MusicStyleController> musicStyleControllerProvider) {
    return new MusicStylePickerActivity_MembersInjector(locationControllerProvider, musicStyleControllerProvider);
  }

  public void injectMembers(MusicStylePickerActivity instance) {
    // Parent-declared field first, via BandFriendFragmentActivity's helper, then the subclass
    // field.
    BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    injectMusicStyleController(instance, musicStyleControllerProvider.get());
  }

  /**
   * Plain field assignment with no null check; a null argument leaves the activity without a
   * controller.
   */
  public static void injectMusicStyleController(MusicStylePickerActivity instance,
      MusicStyleController musicStyleController) {
    instance.musicStyleController = musicStyleController;
  }
}
