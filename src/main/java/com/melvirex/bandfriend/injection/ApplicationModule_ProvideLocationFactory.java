/*
 * Supplies a Location model for Dagger. It hands the UserRepository from its provider to
 * ApplicationModule's singleton, whose provideLocation turns that repository into a Location.
 */
package com.melvirex.bandfriend.injection;

import com.melvirex.bandfriend.model.Location;
import com.melvirex.bandfriend.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideLocationFactory implements Factory<Location> {
  private final Provider<UserRepository> userRepositoryProvider;

  public ApplicationModule_ProvideLocationFactory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public Location get() {
    // The repository is fetched on every call, so each get() asks the module afresh, with no
    // caching here.
    return provideLocation(userRepositoryProvider.get());
  }

  public static ApplicationModule_ProvideLocationFactory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new ApplicationModule_ProvideLocationFactory(userRepositoryProvider);
  }

  public static Location provideLocation(UserRepository userRepository) {
    // A null Location from the module throws rather than being injected.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideLocation(userRepository));
  }
}
