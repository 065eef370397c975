/*
 * Builds a ProfileLikesGivenViewModel on each get() call from the User the provider returns at
 * that moment. newInstance lets a caller that already holds a User construct one directly.
 */
package com.melvirex.bandfriend.inbox.profileLikes;

import com.melvirex.bandfriend.model.User;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileLikesGivenViewModel_Factory implements Factory<ProfileLikesGivenViewModel> {
  private final Provider<User> userProvider;

  public ProfileLikesGivenViewModel_Factory(Provider<User> userProvider) {
    this.userProvider = userProvider;
  }

  @Override
  public ProfileLikesGivenViewModel get() {
    // Each call yields a new view model, and nothing is cached here.
    return newInstance(userProvider.get());
  }

  public static ProfileLikesGivenViewModel_Factory create(Provider<User> userProvider) {
    return new ProfileLikesGivenViewModel_Factory(userProvider);
  }

  public static ProfileLikesGivenViewModel newInstance(User user) {
    return new ProfileLikesGivenViewModel(user);
  }
}
