/*
 * Dagger factory for InboxRepository with no dependencies. It delegates to ApplicationModule's
 * singleton and keeps one shared factory in a holder class that loads on first use.
 */
package com.melvirex.bandfriend.injection;

import com.melvirex.bandfriend.repository.InboxRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideInboxRepositoryFactory implements Factory<InboxRepository> {
  @Override
  public InboxRepository get() {
    // Each call goes to the module again, and no instance is cached here.
    return provideInboxRepository();
  }

  public static ApplicationModule_ProvideInboxRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InboxRepository provideInboxRepository() {
    // The module must not return null, or this call throws.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideInboxRepository());
  }

  private static final class InstanceHolder {
    private static final ApplicationModule_ProvideInboxRepositoryFactory INSTANCE = new ApplicationModule_ProvideInboxRepositoryFactory();
  }
}
