/*
 * Sets a PostLikesFragment's user field from a javax.inject Provider. The factory and the
 * constructor only keep the provider, and injectMembers reads it each time it runs.
 */
package com.melvirex.bandfriend.ui.fragments;

import com.melvirex.bandfriend.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostLikesFragment_MembersInjector implements MembersInjector<PostLikesFragment> {
  private final Provider<User> userProvider;

  public PostLikesFragment_MembersInjector(Provider<User> userProvider) {
    this.userProvider = userProvider;
  }

  public static MembersInjector<PostLikesFragment> create(Provider<User> userProvider) {
    return new PostLikesFragment_MembersInjector(userProvider);
  }

  @Override
  public void injectMembers(PostLikesFragment instance) {
    injectUser(instance, userProvider.get());
  }

  public static void injectUser(PostLikesFragment instance, User user) {
    // Assigns the value as given, including null, and replaces any earlier user.
    instance.user = user;
  }
}
