/*
 * Creates UserNotificationsViewModel instances for Dagger, resolving a User from the stored
 * provider each time get() runs.
 */
package com.melvirex.bandfriend.notifications;

import com.melvirex.bandfriend.model.User;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserNotificationsViewModel_Factory implements Factory<UserNotificationsViewModel> {
  private final Provider<User> userProvider;

  public UserNotificationsViewModel_Factory(Provider<User> userProvider) {
    this.userProvider = userProvider;
  }

  @Override
  public UserNotificationsViewModel get() {
    // A fresh provider lookup on every call; whether the same User comes back depends on that
    // provider's binding.
    return newInstance(userProvider.get());
  }

  public static UserNotificationsViewModel_Factory create(Provider<User> userProvider) {
    return new UserNotificationsViewModel_Factory(userProvider);
  }

  public static UserNotificationsViewModel newInstance(User user) {
    return new UserNotificationsViewModel(user);
  }
}
