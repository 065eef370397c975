/*
 * Builds MusicianSearchViewModel instances for Dagger. The factory keeps one provider per
 * constructor argument. Each get() requests a user, a location and a saved-state handle, in that
 * order, and passes them to newInstance, which only calls the constructor. create wraps supplied
 * providers in a new factory, and newInstance serves callers that already hold all three values.
 */
package com.melvirex.bandfriend.search;

import androidx.lifecycle.SavedStateHandle;

import com.melvirex.bandfriend.model.Location;
import com.melvirex.bandfriend.model.User;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MusicianSearchViewModel_Factory implements Factory<MusicianSearchViewModel> {
  private final Provider<User> userProvider;

  private final Provider<Location> locationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public MusicianSearchViewModel_Factory(Provider<User> userProvider,
      Provider<Location> locationProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    this.userProvider = userProvider;
    this.locationProvider = locationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public MusicianSearchViewModel get() {
    // There is no caching, so each get() produces a distinct view model built from newly requested
    // provider values.
    return newInstance(userProvider.get(), locationProvider.get(), savedStateHandleProvider.get());
  }

  public static MusicianSearchViewModel_Factory create(Provider<User> userProvider,
      Provider<Location> locationProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    return new MusicianSearchViewModel_Factory(userProvider, locationProvider, savedStateHandleProvider);
  }

  public static MusicianSearchViewModel newInstance(User user, Location location,
      SavedStateHandle savedStateHandle) {
    return new MusicianSearchViewModel(user, location, savedStateHandle);
  }
}
