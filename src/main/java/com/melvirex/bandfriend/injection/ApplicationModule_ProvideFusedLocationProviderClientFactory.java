/*
 * Dagger factory that supplies a FusedLocationProviderClient. It resolves a Context from its
 * provider and hands it to ApplicationModule's provider method. Instances come from the
 * constructor or from create, and the static provide method can be called directly with a Context.
 */
package com.melvirex.bandfriend.injection;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApplicationModule_ProvideFusedLocationProviderClientFactory implements Factory<FusedLocationProviderClient> {
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideFusedLocationProviderClientFactory(
      Provider<Context> contextProvider) {
    // Only the provider is stored, and it is not called yet, so no Context is resolved until get
    // runs.
    this.contextProvider = contextProvider;
  }

  @Override
  public FusedLocationProviderClient get() {
    // Calls the context provider each time and keeps no result, so repeated calls go through the
    // module each time.
    return provideFusedLocationProviderClient(contextProvider.get());
  }

  public static ApplicationModule_ProvideFusedLocationProviderClientFactory create(
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideFusedLocationProviderClientFactory(contextProvider);
  }

  public static FusedLocationProviderClient provideFusedLocationProviderClient(Context context) {
    // Throws if the module method returns null, since a provided binding here must not be null.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideFusedLocationProviderClient(context));
  }
}
