/*
 * Builds ConversationsViewModel instances from a User provider. create only wraps the provider.
 * Each get call fetches a User and passes it to newInstance, which calls the constructor.
 */
package com.melvirex.bandfriend.inbox.conversations;

import com.melvirex.bandfriend.model.User;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConversationsViewModel_Factory implements Factory<ConversationsViewModel> {
  private final Provider<User> userProvider;

  public ConversationsViewModel_Factory(Provider<User> userProvider) {
    this.userProvider = userProvider;
  }

  @Override
  public ConversationsViewModel get() {
    // The provider is queried on every call, so each get returns a new view model.
    return newInstance(userProvider.get());
  }

  public static ConversationsViewModel_Factory create(Provider<User> userProvider) {
    return new ConversationsViewModel_Factory(userProvider);
  }

  public static ConversationsViewModel newInstance(User user) {
    return new ConversationsViewModel(user);
  }
}
