/*
 * Gives a UserMusicStylesViewActivity a location controller and a music style controller, resolved
 * from two Providers when injectMembers is called. The providers are only stored by the
 * constructor and create, and no argument is checked for null. The location field is set through
 * BandFriendFragmentActivity_MembersInjector's helper and the music style field through this
 * class's setter.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.controller.MusicStyleController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserMusicStylesViewActivity_MembersInjector implements MembersInjector<UserMusicStylesViewActivity> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<MusicStyleController> musicStyleControllerProvider;

  public UserMusicStylesViewActivity_MembersInjector(
      Provider<LocationController> locationControllerProvider,
      Provider<MusicStyleController> musicStyleControllerProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.musicStyleControllerProvider = musicStyleControllerProvider;
  }

  public static MembersInjector<UserMusicStylesViewActivity> create(
      Provider<LocationController> locationControllerProvider,
      Provider<MusicStyleController> musicStyleControllerProvider) {
    return new UserMusicStylesViewActivity_MembersInjector(
        locationControllerProvider,
        musicStyleControllerProvider);
  }

  @Override
  public void injectMembers(UserMusicStylesViewActivity instance) {
    // Runs before the music style step, so a failure in that later get() leaves this field already
    // set.
    BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    injectMusicStyleController(instance, musicStyleControllerProvider.get());
  }

  /**
   * Unchecked field write, which can also be called directly to swap in a different controller.
   */
  public static void injectMusicStyleController(UserMusicStylesViewActivity instance,
      MusicStyleController musicStyleController) {
    instance.musicStyleController = musicStyleController;
  }
}
