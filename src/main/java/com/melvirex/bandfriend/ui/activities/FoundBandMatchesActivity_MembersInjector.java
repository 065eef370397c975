/*
 * Fills a FoundBandMatchesActivity's dependencies from two Dagger providers, one for the location
 * controller and one for the user repository. The providers are held from construction, and each
 * injectMembers call reads both once. The inherited location controller is delegated to
 * BandFriendFragmentActivity's injector, and the repository is set here.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FoundBandMatchesActivity_MembersInjector implements MembersInjector<FoundBandMatchesActivity> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public FoundBandMatchesActivity_MembersInjector(
      Provider<LocationController> locationControllerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Static factory matching the constructor; it stores the providers without calling them.
   */
  public static MembersInjector<FoundBandMatchesActivity> create(
      Provider<LocationController> locationControllerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new FoundBandMatchesActivity_MembersInjector(locationControllerProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(FoundBandMatchesActivity instance) {
    // The inherited field is set first, so the superclass's part of the object is populated before
    // the subclass's field.
    BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  /**
   * Static helper that assigns the repository directly, overwriting any existing reference.
   */
  public static void injectUserRepository(FoundBandMatchesActivity instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
