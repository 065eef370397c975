/*
 * Builds ArchivedConversationsViewModel instances from a User provider. create only wraps the
 * provider. Each get call asks it for a User and passes that to newInstance, which calls the view
 * model's constructor.
 */
package com.melvirex.bandfriend.inbox.archived;

import com.melvirex.bandfriend.model.User;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArchivedConversationsViewModel_Factory implements Factory<ArchivedConversationsViewModel> {
  private final Provider<User> userProvider;

  public ArchivedConversationsViewModel_Factory(Provider<User> userProvider) {
    this.userProvider = userProvider;
  }

  @Override
  public ArchivedConversationsViewModel get() {
    // Asks the provider again on every call, so each get returns a new view model and nothing is
    // cached here.
    return newInstance(userProvider.get());
  }

  public static ArchivedConversationsViewModel_Factory create(Provider<User> userProvider) {
    return new ArchivedConversationsViewModel_Factory(userProvider);
  }

  public static ArchivedConversationsViewModel newInstance(User user) {
    return new ArchivedConversationsViewModel(user);
  }
}
