/*
 * Injects the two fields a SearchPreferencesFragment uses. injectMembers draws a
 * LocationController and then a User from their providers and assigns each through its own static
 * setter, so the location controller is set before the user. Each setter writes a non-private
 * field directly and can be called alone to set that one dependency without touching the other.
 */
package com.melvirex.bandfriend.search;

import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchPreferencesFragment_MembersInjector implements MembersInjector<SearchPreferencesFragment> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<User> userProvider;

  public SearchPreferencesFragment_MembersInjector(
      Provider<LocationController> locationControllerProvider, Provider<User> userProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<SearchPreferencesFragment> create(
      Provider<LocationController> locationControllerProvider, Provider<User> userProvider) {
    return new SearchPreferencesFragment_MembersInjector(locationControllerProvider, userProvider);
  }

  @Override
  public void injectMembers(SearchPreferencesFragment instance) {
    // Each provider's get() runs once per injected fragment, in the same order as the constructor
    // parameters.
    injectLocationController(instance, locationControllerProvider.get());
    injectUser(instance, userProvider.get());
  }

  public static void injectLocationController(SearchPreferencesFragment instance,
      LocationController locationController) {
    instance.locationController = locationController;
  }

  public static void injectUser(SearchPreferencesFragment instance, User user) {
    instance.user = user;
  }
}
