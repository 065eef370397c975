/*
 * Supplies a ChangePasswordDialogFragment with its UserRepository: create wraps a Provider, and
 * injectMembers pulls one value from it and stores it through the static helper.
 */
package com.melvirex.bandfriend.ui.util;

import com.melvirex.bandfriend.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordDialogFragment_MembersInjector implements MembersInjector<ChangePasswordDialogFragment> {
  private final Provider<UserRepository> userRepositoryProvider;

  public ChangePasswordDialogFragment_MembersInjector(
      Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<ChangePasswordDialogFragment> create(
      Provider<UserRepository> userRepositoryProvider) {
    return new ChangePasswordDialogFragment_MembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(ChangePasswordDialogFragment instance) {
    // get() runs on each injection, so two fragments get the same repository only if the provider
    // returns a shared instance.
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectUserRepository(ChangePasswordDialogFragment instance,
      UserRepository userRepository) {
    // A plain field assignment that overwrites any earlier value; passing null leaves the fragment
    // without a repository.
    instance.userRepository = userRepository;
  }
}
