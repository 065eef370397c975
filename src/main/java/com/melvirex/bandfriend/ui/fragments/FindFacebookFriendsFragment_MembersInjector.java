/*
 * Wires a FindFacebookFriendsFragment with its facebookController and userRepository fields.
 * create and the constructor only keep the two javax.inject Providers. injectMembers reads each
 * provider in turn and passes the value to the matching static setter. Because the setters are
 * public and static, a single field can also be set on its own without the providers.
 */
package com.melvirex.bandfriend.ui.fragments;

import com.melvirex.bandfriend.controller.FacebookController;
import com.melvirex.bandfriend.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindFacebookFriendsFragment_MembersInjector implements MembersInjector<FindFacebookFriendsFragment> {
  private final Provider<FacebookController> facebookControllerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public FindFacebookFriendsFragment_MembersInjector(
      Provider<FacebookController> facebookControllerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.facebookControllerProvider = facebookControllerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<FindFacebookFriendsFragment> create(
      Provider<FacebookController> facebookControllerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new FindFacebookFriendsFragment_MembersInjector(facebookControllerProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(FindFacebookFriendsFragment instance) {
    // The controller is fetched and assigned before the repository. If userRepositoryProvider.get
    // throws, the fragment is left with only the controller set.
    injectFacebookController(instance, facebookControllerProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectFacebookController(FindFacebookFriendsFragment instance,
      FacebookController facebookController) {
    // This is a direct field write with no null check, and it replaces any previous value.
    instance.facebookController = facebookController;
  }

  public static void injectUserRepository(FindFacebookFriendsFragment instance,
      UserRepository userRepository) {
    // The userRepository field is written from outside the fragment class, so it cannot be
    // private.
    instance.userRepository = userRepository;
  }
}
