/*
 * Sets the userRepository field of a ChangeEMailDialogFragment from a Provider and fetches the
 * value through get() once per injectMembers call.
 */
package com.melvirex.bandfriend.ui.util;

import com.melvirex.bandfriend.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeEMailDialogFragment_MembersInjector implements MembersInjector<ChangeEMailDialogFragment> {
  private final Provider<UserRepository> userRepositoryProvider;

  public ChangeEMailDialogFragment_MembersInjector(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<ChangeEMailDialogFragment> create(
      Provider<UserRepository> userRepositoryProvider) {
    return new ChangeEMailDialogFragment_MembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(ChangeEMailDialogFragment instance) {
    // The provider is asked on every call, so whether separate fragments share one repository
    // depends on how that binding is scoped.
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectUserRepository(ChangeEMailDialogFragment instance,
      UserRepository userRepository) {
    // The field is written directly, so it must be visible from this package; tests can call this
    // without a provider.
    instance.userRepository = userRepository;
  }
}
