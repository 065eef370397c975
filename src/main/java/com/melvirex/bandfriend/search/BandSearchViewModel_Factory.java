/*
 * Builds BandSearchViewModel instances for Dagger. The factory keeps one provider for each
 * constructor argument. Each get() pulls a value from each provider, in the order user, location,
 * saved state, and passes the three to newInstance, which only calls the constructor. create wraps
 * given providers in a new factory, and newInstance lets a caller that already holds the values
 * skip the providers.
 */
package com.melvirex.bandfriend.search;

import androidx.lifecycle.SavedStateHandle;

import com.melvirex.bandfriend.model.Location;
import com.melvirex.bandfriend.model.User;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BandSearchViewModel_Factory implements Factory<BandSearchViewModel> {
  private final Provider<User> userProvider;

  private final Provider<Location> locationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public BandSearchViewModel_Factory(Provider<User> userProvider,
      Provider<Location> locationProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    this.userProvider = userProvider;
    this.locationProvider = locationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public BandSearchViewModel get() {
    // Nothing is cached here, so every get() call builds a new view model from freshly requested
    // values.
    return newInstance(userProvider.get(), locationProvider.get(), savedStateHandleProvider.get());
  }

  public static BandSearchViewModel_Factory create(Provider<User> userProvider,
      Provider<Location> locationProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    return new BandSearchViewModel_Factory(userProvider, locationProvider, savedStateHandleProvider);
  }

  public static BandSearchViewModel newInstance(User user, Location location,
      SavedStateHandle savedStateHandle) {
    return new BandSearchViewModel(user, location, savedStateHandle);
  }
}
