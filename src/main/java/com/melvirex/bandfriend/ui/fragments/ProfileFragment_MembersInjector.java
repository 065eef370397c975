/*
 * Supplies a ProfileFragment with its userRepository field. One javax.inject Provider is stored at
 * construction, and each injectMembers call reads it once and assigns the result through the
 * static setter.
 */
package com.melvirex.bandfriend.ui.fragments;

import com.melvirex.bandfriend.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<UserRepository> userRepositoryProvider;

  public ProfileFragment_MembersInjector(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<UserRepository> userRepositoryProvider) {
    return new ProfileFragment_MembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // A second injectMembers call on the same fragment asks the provider again and overwrites the
    // field.
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectUserRepository(ProfileFragment instance,
      UserRepository userRepository) {
    // This is a direct field write, so the fragment's userRepository cannot be private, and null
    // is stored without any check.
    instance.userRepository = userRepository;
  }
}
