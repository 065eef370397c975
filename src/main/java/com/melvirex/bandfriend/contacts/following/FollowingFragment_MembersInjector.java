/*
 * Sets a FollowingFragment's userRepository from one stored provider; injectMembers asks that
 * provider for a value on each call and passes it to the static injectUserRepository.
 */
package com.melvirex.bandfriend.contacts.following;

import com.melvirex.bandfriend.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowingFragment_MembersInjector implements MembersInjector<FollowingFragment> {
  private final Provider<UserRepository> userRepositoryProvider;

  public FollowingFragment_MembersInjector(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<FollowingFragment> create(
      Provider<UserRepository> userRepositoryProvider) {
    return new FollowingFragment_MembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(FollowingFragment instance) {
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  /**
   * Assigns directly with no null check, and depends on the field staying visible within this
   * package.
   */
  public static void injectUserRepository(FollowingFragment instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
