/*
 * Supplies an EditProfileFragment with its userRepository field. A single javax.inject Provider is
 * stored at construction, and each injectMembers call reads it once and assigns the result through
 * the static setter.
 */
package com.melvirex.bandfriend.ui.fragments;

import com.melvirex.bandfriend.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditProfileFragment_MembersInjector implements MembersInjector<EditProfileFragment> {
  private final Provider<UserRepository> userRepositoryProvider;

  public EditProfileFragment_MembersInjector(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<EditProfileFragment> create(
      Provider<UserRepository> userRepositoryProvider) {
    return new EditProfileFragment_MembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(EditProfileFragment instance) {
    // Calling injectMembers twice on one fragment calls get a second time and replaces the first
    // repository with the new result.
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectUserRepository(EditProfileFragment instance,
      UserRepository userRepository) {
    // The fragment's field must not be private, because it is assigned from this separate class.
    instance.userRepository = userRepository;
  }
}
