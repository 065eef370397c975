/*
 * Creates a new ProfileLikesReceivedViewModel each time get() is called, passing the User the
 * provider returns then. The static newInstance builds one from a User the caller already has.
 */
package com.melvirex.bandfriend.inbox.profileLikes;

import com.melvirex.bandfriend.model.User;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileLikesReceivedViewModel_Factory implements Factory<ProfileLikesReceivedViewModel> {
  private final Provider<User> userProvider;

  public ProfileLikesReceivedViewModel_Factory(Provider<User> userProvider) {
    this.userProvider = userProvider;
  }

  @Override
  public ProfileLikesReceivedViewModel get() {
    // No instance is reused, so the User provider is asked once per view model.
    return newInstance(userProvider.get());
  }

  public static ProfileLikesReceivedViewModel_Factory create(Provider<User> userProvider) {
    return new ProfileLikesReceivedViewModel_Factory(userProvider);
  }

  public static ProfileLikesReceivedViewModel newInstance(User user) {
    return new ProfileLikesReceivedViewModel(user);
  }
}
