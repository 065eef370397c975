/*
 * Builds BandMemberRequestsViewModel instances from a User provider. create only wraps the
 * provider. Each get call fetches a User and passes it to newInstance, which calls the
 * constructor.
 */
package com.melvirex.bandfriend.inbox.bandmembers;

import com.melvirex.bandfriend.model.User;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BandMemberRequestsViewModel_Factory implements Factory<BandMemberRequestsViewModel> {
  private final Provider<User> userProvider;

  public BandMemberRequestsViewModel_Factory(Provider<User> userProvider) {
    this.userProvider = userProvider;
  }

  @Override
  public BandMemberRequestsViewModel get() {
    // The provider is asked on every call, so each get returns a new view model.
    return newInstance(userProvider.get());
  }

  public static BandMemberRequestsViewModel_Factory create(Provider<User> userProvider) {
    return new BandMemberRequestsViewModel_Factory(userProvider);
  }

  public static BandMemberRequestsViewModel newInstance(User user) {
    return new BandMemberRequestsViewModel(user);
  }
}
