/*
 * Builds MainViewModel instances from a user repository and a SavedStateHandle. get reads both
 * providers and hands the values to newInstance, which calls the constructor, so every get call
 * yields a new view model.
 */
package com.melvirex.bandfriend.ui.activities;

import androidx.lifecycle.SavedStateHandle;

import com.melvirex.bandfriend.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public MainViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public MainViewModel get() {
    return newInstance(userRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static MainViewModel_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new MainViewModel_Factory(userRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Static so the view model can be constructed with explicit arguments, bypassing the providers.
   */
  public static MainViewModel newInstance(UserRepository userRepository,
      SavedStateHandle savedStateHandle) {
    return new MainViewModel(userRepository, savedStateHandle);
  }
}
