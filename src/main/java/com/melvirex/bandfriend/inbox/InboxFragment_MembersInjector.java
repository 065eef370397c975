/*
 * Fills the user field of an InboxFragment from a User provider. Each injectMembers call fetches a
 * fresh value from the provider and hands it to the static injectUser, which writes the field
 * directly.
 */
package com.melvirex.bandfriend.inbox;

import com.melvirex.bandfriend.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InboxFragment_MembersInjector implements MembersInjector<InboxFragment> {
  private final Provider<User> userProvider;

  public InboxFragment_MembersInjector(Provider<User> userProvider) {
    this.userProvider = userProvider;
  }

  public static MembersInjector<InboxFragment> create(Provider<User> userProvider) {
    return new InboxFragment_MembersInjector(userProvider);
  }

  @Override
  public void injectMembers(InboxFragment instance) {
    injectUser(instance, userProvider.get());
  }

  /**
   * Assigns without any null check, so the field takes whatever User the caller passes.
   */
  public static void injectUser(InboxFragment instance, User user) {
    instance.user = user;
  }
}
