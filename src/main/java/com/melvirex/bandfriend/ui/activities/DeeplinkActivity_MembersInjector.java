/*
 * Gives a DeeplinkActivity its user repository from one provider. Unlike the other activity
 * injectors here, it sets no location controller.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeeplinkActivity_MembersInjector implements MembersInjector<DeeplinkActivity> {
  private final Provider<UserRepository> userRepositoryProvider;

  public DeeplinkActivity_MembersInjector(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<DeeplinkActivity> create(
      Provider<UserRepository> userRepositoryProvider) {
    return new DeeplinkActivity_MembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(DeeplinkActivity instance) {
    // One provider lookup per call; a null from the provider would be stored as is.
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  // Direct field write, so userRepository must not be private in DeeplinkActivity.
  public static void injectUserRepository(DeeplinkActivity instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
