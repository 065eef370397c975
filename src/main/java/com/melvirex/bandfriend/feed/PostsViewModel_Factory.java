/*
 * Builds PostsViewModel instances from a User and a Location supplied by two providers. get asks
 * both providers for a value on every call and passes them to newInstance, so each call yields a
 * new view model; create and newInstance let callers build the factory or the view model directly.
 */
package com.melvirex.bandfriend.feed;

import com.melvirex.bandfriend.model.Location;
import com.melvirex.bandfriend.model.User;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostsViewModel_Factory implements Factory<PostsViewModel> {
  private final Provider<User> userProvider;

  private final Provider<Location> locationProvider;

  public PostsViewModel_Factory(Provider<User> userProvider, Provider<Location> locationProvider) {
    this.userProvider = userProvider;
    this.locationProvider = locationProvider;
  }

  @Override
  public PostsViewModel get() {
    return newInstance(userProvider.get(), locationProvider.get());
  }

  public static PostsViewModel_Factory create(Provider<User> userProvider,
      Provider<Location> locationProvider) {
    return new PostsViewModel_Factory(userProvider, locationProvider);
  }

  public static PostsViewModel newInstance(User user, Location location) {
    return new PostsViewModel(user, location);
  }
}
