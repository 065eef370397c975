/*
 * Copies three dependencies into an EditMusicStylesActivity from Dagger providers. The providers
 * are stored at construction and are not read until injectMembers runs. Each injectMembers call
 * reads every provider once. The location controller, an inherited field, is set through
 * BandFriendFragmentActivity's static injector. The user repository and music style controller go
 * through the static helpers below.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.controller.MusicStyleController;
import com.melvirex.bandfriend.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditMusicStylesActivity_MembersInjector implements MembersInjector<EditMusicStylesActivity> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<MusicStyleController> musicStyleControllerProvider;

  public EditMusicStylesActivity_MembersInjector(
      Provider<LocationController> locationControllerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<MusicStyleController> musicStyleControllerProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.musicStyleControllerProvider = musicStyleControllerProvider;
  }

  /**
   * Static factory that wraps the three providers exactly as the constructor does, without calling
   * any of them yet.
   */
  public static MembersInjector<EditMusicStylesActivity> create(
      Provider<LocationController> locationControllerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<MusicStyleController> musicStyleControllerProvider) {
    return new EditMusicStylesActivity_MembersInjector(locationControllerProvider, userRepositoryProvider, musicStyleControllerProvider);
  }

  @Override
  public void injectMembers(EditMusicStylesActivity instance) {
    // The inherited field is filled first, through the superclass's injector, before this class's
    // own fields.
    BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectMusicStyleController(instance, musicStyleControllerProvider.get());
  }

  /**
   * Static so component code can assign an already resolved value directly; it overwrites whatever
   * the field held before.
   */
  public static void injectUserRepository(EditMusicStylesActivity instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectMusicStyleController(EditMusicStylesActivity instance,
      MusicStyleController musicStyleController) {
    instance.musicStyleController = musicStyleController;
  }
}
