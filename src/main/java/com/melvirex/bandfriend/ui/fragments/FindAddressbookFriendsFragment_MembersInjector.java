/*
 * Gives a FindAddressbookFriendsFragment its user field. A javax.inject Provider is kept from
 * construction, and injectMembers reads it each time it runs.
 */
package com.melvirex.bandfriend.ui.fragments;

import com.melvirex.bandfriend.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindAddressbookFriendsFragment_MembersInjector implements MembersInjector<FindAddressbookFriendsFragment> {
  private final Provider<User> userProvider;

  public FindAddressbookFriendsFragment_MembersInjector(Provider<User> userProvider) {
    this.userProvider = userProvider;
  }

  public static MembersInjector<FindAddressbookFriendsFragment> create(Provider<User> userProvider) {
    return new FindAddressbookFriendsFragment_MembersInjector(userProvider);
  }

  @Override
  public void injectMembers(FindAddressbookFriendsFragment instance) {
    injectUser(instance, userProvider.get());
  }

  public static void injectUser(FindAddressbookFriendsFragment instance, User user) {
    // Assigns whatever is passed, including null, to the fragment's package-visible field.
    instance.user = user;
  }
}
