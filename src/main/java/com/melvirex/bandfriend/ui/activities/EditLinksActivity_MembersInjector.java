/*
 * Fills an EditLinksActivity with a location controller and a user repository, taken from two
 * providers on each injectMembers call.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditLinksActivity_MembersInjector implements MembersInjector<EditLinksActivity> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public EditLinksActivity_MembersInjector(Provider<LocationController> locationControllerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<EditLinksActivity> create(
      Provider<LocationController> locationControllerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new EditLinksActivity_MembersInjector(locationControllerProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(EditLinksActivity instance) {
    // The field is inherited and set through BandFriendFragmentActivity's injector, which requires
    // EditLinksActivity to be its subtype.
    BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    // This repository is fetched separately from the one ChangeDialogFragment's injector fetches,
    // so two lookups happen when both are injected.
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  // Public static, so callers can assign the repository without building an injector.
  public static void injectUserRepository(EditLinksActivity instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
