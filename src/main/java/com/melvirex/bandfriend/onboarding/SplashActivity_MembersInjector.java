/*
 * Supplies a SplashActivity with a UserRepository and an UpdateController. Providers for both are
 * stored up front; injectMembers pulls one value from each, repository first, and assigns them to
 * the activity's fields through two static setters that can also be used on their own.
 */
package com.melvirex.bandfriend.onboarding;

import com.melvirex.bandfriend.controller.UpdateController;
import com.melvirex.bandfriend.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UpdateController> updateControllerProvider;

  public SplashActivity_MembersInjector(Provider<UserRepository> userRepositoryProvider,
      Provider<UpdateController> updateControllerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.updateControllerProvider = updateControllerProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<UpdateController> updateControllerProvider) {
    return new SplashActivity_MembersInjector(userRepositoryProvider, updateControllerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // If the repository provider throws, the update controller is never assigned, because the
    // second call does not run.
    injectUserRepository(instance, userRepositoryProvider.get());
    injectUpdateController(instance, updateControllerProvider.get());
  }

  public static void injectUserRepository(SplashActivity instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectUpdateController(SplashActivity instance,
      UpdateController updateController) {
    instance.updateController = updateController;
  }
}
