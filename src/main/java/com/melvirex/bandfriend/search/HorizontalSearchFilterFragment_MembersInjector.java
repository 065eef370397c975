/*
 * Fills the user field of a HorizontalSearchFilterFragment. injectMembers fetches a User from the
 * held provider each time it runs and passes it to the static injectUser. injectUser assigns the
 * field directly and can be called on its own with any User.
 */
package com.melvirex.bandfriend.search;

import com.melvirex.bandfriend.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HorizontalSearchFilterFragment_MembersInjector implements MembersInjector<HorizontalSearchFilterFragment> {
  private final Provider<User> userProvider;

  public HorizontalSearchFilterFragment_MembersInjector(Provider<User> userProvider) {
    this.userProvider = userProvider;
  }

  public static MembersInjector<HorizontalSearchFilterFragment> create(Provider<User> userProvider) {
    return new HorizontalSearchFilterFragment_MembersInjector(userProvider);
  }

  @Override
  public void injectMembers(HorizontalSearchFilterFragment instance) {
    // Each call to get() yields whatever the provider's scope dictates, either a shared User or a
    // new one.
    injectUser(instance, userProvider.get());
  }

  public static void injectUser(HorizontalSearchFilterFragment instance, User user) {
    instance.user = user;
  }
}
