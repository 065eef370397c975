/*
 * Wires a FindTwitterFriendsFragment with three fields: facebookController, twitterController and
 * userRepository. The constructor and create only store one javax.inject Provider for each.
 * injectMembers then reads the providers in that fixed order and passes each value to the static
 * setter of the same name. Each setter writes a single field directly, so the fragment's fields
 * must be visible within this package.
 */
package com.melvirex.bandfriend.ui.fragments;

import com.melvirex.bandfriend.controller.FacebookController;
import com.melvirex.bandfriend.controller.TwitterController;
import com.melvirex.bandfriend.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindTwitterFriendsFragment_MembersInjector implements MembersInjector<FindTwitterFriendsFragment> {
  private final Provider<FacebookController> facebookControllerProvider;

  private final Provider<TwitterController> twitterControllerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public FindTwitterFriendsFragment_MembersInjector(
      Provider<FacebookController> facebookControllerProvider,
      Provider<TwitterController> twitterControllerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.facebookControllerProvider = facebookControllerProvider;
    this.twitterControllerProvider = twitterControllerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<FindTwitterFriendsFragment> create(
      Provider<FacebookController> facebookControllerProvider,
      Provider<TwitterController> twitterControllerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new FindTwitterFriendsFragment_MembersInjector(facebookControllerProvider, twitterControllerProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(FindTwitterFriendsFragment instance) {
    // The three get calls run one after another, each just before its own assignment. If a
    // provider throws partway, the earlier fields keep their new values and the later ones keep
    // whatever they held before.
    injectFacebookController(instance, facebookControllerProvider.get());
    injectTwitterController(instance, twitterControllerProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectFacebookController(FindTwitterFriendsFragment instance,
      FacebookController facebookController) {
    // Assigns without validation, so a null from the provider is stored as is.
    instance.facebookController = facebookController;
  }

  public static void injectTwitterController(FindTwitterFriendsFragment instance,
      TwitterController twitterController) {
    // Each call replaces the field's current value. Running injectMembers again refreshes all
    // three fields from new provider results.
    instance.twitterController = twitterController;
  }

  public static void injectUserRepository(FindTwitterFriendsFragment instance,
      UserRepository userRepository) {
    // This is the last field written by injectMembers.
    instance.userRepository = userRepository;
  }
}
