/*
 * Fills the user field of a BandMemberRequestsFragment from a User provider. Each injectMembers
 * call fetches a fresh value and hands it to the static injectUser, which writes the field.
 */
package com.melvirex.bandfriend.inbox.bandmembers;

import com.melvirex.bandfriend.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BandMemberRequestsFragment_MembersInjector implements MembersInjector<BandMemberRequestsFragment> {
  private final Provider<User> userProvider;

  public BandMemberRequestsFragment_MembersInjector(Provider<User> userProvider) {
    this.userProvider = userProvider;
  }

  public static MembersInjector<BandMemberRequestsFragment> create(Provider<User> userProvider) {
    return new BandMemberRequestsFragment_MembersInjector(userProvider);
  }

  @Override
  public void injectMembers(BandMemberRequestsFragment instance) {
    injectUser(instance, userProvider.get());
  }

  /**
   * Writes the field directly with no null check, so a null User is stored as given.
   */
  public static void injectUser(BandMemberRequestsFragment instance, User user) {
    instance.user = user;
  }
}
