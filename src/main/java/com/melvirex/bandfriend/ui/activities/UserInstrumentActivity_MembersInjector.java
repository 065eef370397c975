/*
 * Supplies a UserInstrumentActivity with a location controller and a user repository, taken from
 * two Providers stored at construction. injectMembers resolves both of them once per call, in that
 * order.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInstrumentActivity_MembersInjector implements MembersInjector<UserInstrumentActivity> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public UserInstrumentActivity_MembersInjector(
      Provider<LocationController> locationControllerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<UserInstrumentActivity> create(
      Provider<LocationController> locationControllerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new UserInstrumentActivity_MembersInjector(
        locationControllerProvider,
        userRepositoryProvider);
  }

  @Override
  public void injectMembers(UserInstrumentActivity instance) {
    // Unlike the selection-screen injectors, this one writes the location controller through
    // BandFriendActivity_MembersInjector's helper instead of
    // BandFriendFragmentActivity_MembersInjector's.
    BandFriendActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  /**
   * Plain field assignment with no checks, which can also be called directly to set the repository
   * without going through a Provider.
   */
  public static void injectUserRepository(UserInstrumentActivity instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
