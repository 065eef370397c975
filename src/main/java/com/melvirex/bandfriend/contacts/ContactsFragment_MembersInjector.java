/*
 * Sets a ContactsFragment's userRepository and user fields from two stored providers.
 * injectMembers asks the repository provider first, then the user provider, and writes each value
 * through its own static inject method. Each method assigns the package-visible field directly,
 * with no null check.
 */
package com.melvirex.bandfriend.contacts;

import com.melvirex.bandfriend.model.User;
import com.melvirex.bandfriend.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactsFragment_MembersInjector implements MembersInjector<ContactsFragment> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<User> userProvider;

  public ContactsFragment_MembersInjector(Provider<UserRepository> userRepositoryProvider,
      Provider<User> userProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<ContactsFragment> create(
      Provider<UserRepository> userRepositoryProvider, Provider<User> userProvider) {
    return new ContactsFragment_MembersInjector(userRepositoryProvider, userProvider);
  }

  /**
   * If the user provider throws, userRepository is already set while user keeps its old value.
   */
  @Override
  public void injectMembers(ContactsFragment instance) {
    injectUserRepository(instance, userRepositoryProvider.get());
    injectUser(instance, userProvider.get());
  }

  public static void injectUserRepository(ContactsFragment instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectUser(ContactsFragment instance, User user) {
    instance.user = user;
  }
}
