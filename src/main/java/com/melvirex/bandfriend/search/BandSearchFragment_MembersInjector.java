/*
 * Assigns the user field of a BandSearchFragment. injectMembers asks the held provider for a User
 * on every call and passes it to the static injectUser. injectUser writes the field directly, so
 * it can also assign a User the caller already holds.
 */
package com.melvirex.bandfriend.search;

import com.melvirex.bandfriend.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BandSearchFragment_MembersInjector implements MembersInjector<BandSearchFragment> {
  private final Provider<User> userProvider;

  public BandSearchFragment_MembersInjector(Provider<User> userProvider) {
    this.userProvider = userProvider;
  }

  public static MembersInjector<BandSearchFragment> create(Provider<User> userProvider) {
    return new BandSearchFragment_MembersInjector(userProvider);
  }

  @Override
  public void injectMembers(BandSearchFragment instance) {
    // Each injection calls get() again; whether that returns the same User each time depends on
    // how the provider is scoped.
    injectUser(instance, userProvider.get());
  }

  public static void injectUser(BandSearchFragment instance, User user) {
    instance.user = user;
  }
}
