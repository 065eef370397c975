/*
 * Fills the user field of a ConversationsFragment from a User provider. Each injectMembers call
 * fetches a fresh value and hands it to the static injectUser, which writes the field.
 */
package com.melvirex.bandfriend.inbox.conversations;

import com.melvirex.bandfriend.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationsFragment_MembersInjector implements MembersInjector<ConversationsFragment> {
  private final Provider<User> userProvider;

  public ConversationsFragment_MembersInjector(Provider<User> userProvider) {
    this.userProvider = userProvider;
  }

  public static MembersInjector<ConversationsFragment> create(Provider<User> userProvider) {
    return new ConversationsFragment_MembersInjector(userProvider);
  }

  @Override
  public void injectMembers(ConversationsFragment instance) {
    injectUser(instance, userProvider.get());
  }

  /**
   * Assigns straight to the field with no null check, so a null User is stored as given.
   */
  public static void injectUser(ConversationsFragment instance, User user) {
    instance.user = user;
  }
}
