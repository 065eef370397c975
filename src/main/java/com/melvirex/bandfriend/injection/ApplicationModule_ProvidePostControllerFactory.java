/*
 * Builds a PostController for the graph by pulling a Context, an AnalyticsInterface, a
 * UserRepository and a TwitterController from four providers and passing them to
 * ApplicationModule.INSTANCE.providePostController. The graph can build the factory with create
 * and call get each time it needs a controller. It can also call the static providePostController
 * with values it already holds. Both routes end in the same module call and the same null check.
 */
package com.melvirex.bandfriend.injection;

import android.content.Context;

import com.melvirex.bandfriend.analytics.AnalyticsInterface;
import com.melvirex.bandfriend.controller.PostController;
import com.melvirex.bandfriend.controller.TwitterController;
import com.melvirex.bandfriend.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds only the four providers and caches nothing, so whether repeated get calls share one
 * controller depends on the module method and the providers passed in.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApplicationModule_ProvidePostControllerFactory implements Factory<PostController> {
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsInterface> analyticsProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<TwitterController> twitterControllerProvider;

  public ApplicationModule_ProvidePostControllerFactory(Provider<Context> contextProvider,
      Provider<AnalyticsInterface> analyticsProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<TwitterController> twitterControllerProvider) {
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.twitterControllerProvider = twitterControllerProvider;
  }

  @Override
  public PostController get() {
    // Providers are resolved in argument order, from context to TwitterController, so if an
    // earlier provider throws, the later ones are never asked.
    return providePostController(contextProvider.get(), analyticsProvider.get(), userRepositoryProvider.get(), twitterControllerProvider.get());
  }

  public static ApplicationModule_ProvidePostControllerFactory create(
      Provider<Context> contextProvider, Provider<AnalyticsInterface> analyticsProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<TwitterController> twitterControllerProvider) {
    return new ApplicationModule_ProvidePostControllerFactory(contextProvider, analyticsProvider, userRepositoryProvider, twitterControllerProvider);
  }

  public static PostController providePostController(Context context, AnalyticsInterface analytics,
      UserRepository userRepository, TwitterController twitterController) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null PostController never leaves here.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.providePostController(context, analytics, userRepository, twitterController));
  }
}
