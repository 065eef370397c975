/*
 * Produces OnboardingViewModel instances for Dagger from a UserRepository and a SavedStateHandle.
 * Both dependencies are held as providers and resolved only when get() is called, then passed in
 * that order to the constructor via newInstance.
 */
package com.melvirex.bandfriend.onboarding;

import androidx.lifecycle.SavedStateHandle;

import com.melvirex.bandfriend.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public OnboardingViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public OnboardingViewModel get() {
    // The repository is fetched before the saved-state handle; newInstance can also be called
    // directly when both values are already in hand, bypassing the providers.
    return newInstance(userRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static OnboardingViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new OnboardingViewModel_Factory(userRepositoryProvider, savedStateHandleProvider);
  }

  public static OnboardingViewModel newInstance(UserRepository userRepository,
      SavedStateHandle savedStateHandle) {
    return new OnboardingViewModel(userRepository, savedStateHandle);
  }
}
