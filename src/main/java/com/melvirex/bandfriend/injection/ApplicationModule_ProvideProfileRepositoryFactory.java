/*
 * Supplies a ProfileRepository by reading a Context and an AnalyticsInterface from their providers
 * and passing them to ApplicationModule.INSTANCE.provideProfileRepository. get resolves both
 * providers on each call. The static provideProfileRepository lets a caller that already holds
 * both values skip the providers.
 */
package com.melvirex.bandfriend.injection;

import android.content.Context;

import com.melvirex.bandfriend.analytics.AnalyticsInterface;
import com.melvirex.bandfriend.repository.ProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApplicationModule_ProvideProfileRepositoryFactory implements Factory<ProfileRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsInterface> analyticsProvider;

  public ApplicationModule_ProvideProfileRepositoryFactory(Provider<Context> contextProvider,
      Provider<AnalyticsInterface> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ProfileRepository get() {
    // Context is resolved before analytics, and neither is kept after the call returns.
    return provideProfileRepository(contextProvider.get(), analyticsProvider.get());
  }

  public static ApplicationModule_ProvideProfileRepositoryFactory create(
      Provider<Context> contextProvider, Provider<AnalyticsInterface> analyticsProvider) {
    return new ApplicationModule_ProvideProfileRepositoryFactory(contextProvider, analyticsProvider);
  }

  public static ProfileRepository provideProfileRepository(Context context,
      AnalyticsInterface analytics) {
    // A null result from the module method is rejected here with a NullPointerException, so
    // callers can rely on a non-null repository.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideProfileRepository(context, analytics));
  }
}
