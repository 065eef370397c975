/*
 * Exposes a User to the graph by asking ApplicationModule.INSTANCE.provideUser for it, with a
 * UserRepository taken from userRepositoryProvider. No User is cached here, so each get call
 * resolves the repository again and repeats the module call.
 */
package com.melvirex.bandfriend.injection;

import com.melvirex.bandfriend.model.User;
import com.melvirex.bandfriend.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApplicationModule_ProvideUserFactory implements Factory<User> {
  private final Provider<UserRepository> userRepositoryProvider;

  public ApplicationModule_ProvideUserFactory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public User get() {
    return provideUser(userRepositoryProvider.get());
  }

  public static ApplicationModule_ProvideUserFactory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new ApplicationModule_ProvideUserFactory(userRepositoryProvider);
  }

  public static User provideUser(UserRepository userRepository) {
    // A null User from the module causes a NullPointerException at this point instead of later, in
    // whatever code received it.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideUser(userRepository));
  }
}
