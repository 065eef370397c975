/*
 * Builds a FindByNameViewModel from a User and a Location: get asks the user provider, then the
 * location provider, and passes both to newInstance, which calls the constructor.
 */
package com.melvirex.bandfriend.contacts.find;

import com.melvirex.bandfriend.model.Location;
import com.melvirex.bandfriend.model.User;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindByNameViewModel_Factory implements Factory<FindByNameViewModel> {
  private final Provider<User> userProvider;

  private final Provider<Location> locationProvider;

  public FindByNameViewModel_Factory(Provider<User> userProvider,
      Provider<Location> locationProvider) {
    this.userProvider = userProvider;
    this.locationProvider = locationProvider;
  }

  /**
   * Each call asks both providers again and returns a new view model; newInstance can be used
   * alone when the User and Location are already at hand.
   */
  @Override
  public FindByNameViewModel get() {
    return newInstance(userProvider.get(), locationProvider.get());
  }

  public static FindByNameViewModel_Factory create(Provider<User> userProvider,
      Provider<Location> locationProvider) {
    return new FindByNameViewModel_Factory(userProvider, locationProvider);
  }

  public static FindByNameViewModel newInstance(User user, Location location) {
    return new FindByNameViewModel(user, location);
  }
}
