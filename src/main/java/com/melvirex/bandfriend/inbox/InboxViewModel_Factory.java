/*
 * Builds InboxViewModel instances from two providers, one for InboxRepository and one for
 * SavedStateHandle. create only wraps the providers. Each get call asks both providers for a value
 * and passes them, repository first, to newInstance, which calls the InboxViewModel constructor.
 */
package com.melvirex.bandfriend.inbox;

import androidx.lifecycle.SavedStateHandle;

import com.melvirex.bandfriend.repository.InboxRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InboxViewModel_Factory implements Factory<InboxViewModel> {
  private final Provider<InboxRepository> inboxRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public InboxViewModel_Factory(Provider<InboxRepository> inboxRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.inboxRepositoryProvider = inboxRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public InboxViewModel get() {
    // Both providers are queried on every call and nothing is cached, so each get returns a new
    // InboxViewModel.
    return newInstance(inboxRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static InboxViewModel_Factory create(
      Provider<InboxRepository> inboxRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new InboxViewModel_Factory(inboxRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Works without a factory instance when both values are already at hand.
   */
  public static InboxViewModel newInstance(InboxRepository inboxRepository,
      SavedStateHandle savedStateHandle) {
    return new InboxViewModel(inboxRepository, savedStateHandle);
  }
}
