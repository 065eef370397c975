/*
 * Wires a SettingsFragment with its facebookController, twitterController and userRepository
 * fields. The constructor and create only store one javax.inject Provider for each. injectMembers
 * reads the providers in that order and passes each value to the matching static setter. The
 * setters write the fields directly, so all three fields must be visible within this package.
 */
package com.melvirex.bandfriend.ui.fragments;

import com.melvirex.bandfriend.controller.FacebookController;
import com.melvirex.bandfriend.controller.TwitterController;
import com.melvirex.bandfriend.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<FacebookController> facebookControllerProvider;

  private final Provider<TwitterController> twitterControllerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public SettingsFragment_MembersInjector(
      Provider<FacebookController> facebookControllerProvider,
      Provider<TwitterController> twitterControllerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.facebookControllerProvider = facebookControllerProvider;
    this.twitterControllerProvider = twitterControllerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<FacebookController> facebookControllerProvider,
      Provider<TwitterController> twitterControllerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new SettingsFragment_MembersInjector(facebookControllerProvider, twitterControllerProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Each value is fetched just before it is assigned. An exception from a later provider leaves
    // the earlier fields set and the remaining ones as they were.
    injectFacebookController(instance, facebookControllerProvider.get());
    injectTwitterController(instance, twitterControllerProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectFacebookController(SettingsFragment instance,
      FacebookController facebookController) {
    // Assigns without a null check and replaces any controller already set.
    instance.facebookController = facebookController;
  }

  public static void injectTwitterController(SettingsFragment instance,
      TwitterController twitterController) {
    // This setter is public and static, so other code in the program can set the Twitter
    // controller without going through injectMembers.
    instance.twitterController = twitterController;
  }

  public static void injectUserRepository(SettingsFragment instance,
      UserRepository userRepository) {
    // This is the last field written by injectMembers. Repeating injection replaces all three
    // fields with new provider results.
    instance.userRepository = userRepository;
  }
}
