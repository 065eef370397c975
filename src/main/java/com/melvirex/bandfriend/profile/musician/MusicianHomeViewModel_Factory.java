/*
 * Builds MusicianHomeViewModel objects for Dagger. get() draws one value from each of five
 * providers and passes them in a fixed order to newInstance, which calls the constructor. create()
 * and newInstance let other wiring code build the factory or the view model without going through
 * a Provider.
 */
package com.melvirex.bandfriend.profile.musician;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.melvirex.bandfriend.analytics.AnalyticsInterface;
import com.melvirex.bandfriend.model.User;
import com.melvirex.bandfriend.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MusicianHomeViewModel_Factory implements Factory<MusicianHomeViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsInterface> analyticsProvider;

  private final Provider<User> userProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  // Read only inside get(), so the view model receives whatever handle this provider yields at
  // that moment.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public MusicianHomeViewModel_Factory(Provider<Context> contextProvider,
      Provider<AnalyticsInterface> analyticsProvider, Provider<User> userProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
    this.userProvider = userProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public MusicianHomeViewModel get() {
    // Argument order must match newInstance and the constructor; all five parameter types differ,
    // so a reorder fails to compile rather than mixing values.
    return newInstance(contextProvider.get(), analyticsProvider.get(), userProvider.get(), userRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static MusicianHomeViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AnalyticsInterface> analyticsProvider, Provider<User> userProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new MusicianHomeViewModel_Factory(contextProvider, analyticsProvider, userProvider, userRepositoryProvider, savedStateHandleProvider);
  }

  // Direct constructor call with no null checks, so null arguments reach the view model as given.
  public static MusicianHomeViewModel newInstance(Context context, AnalyticsInterface analytics,
      User user, UserRepository userRepository, SavedStateHandle savedStateHandle) {
    return new MusicianHomeViewModel(context, analytics, user, userRepository, savedStateHandle);
  }
}
