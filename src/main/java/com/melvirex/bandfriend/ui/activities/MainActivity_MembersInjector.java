/*
 * Assigns five dependencies to a MainActivity: the inherited location controller plus the current
 * user, Twitter controller, inbox repository and user repository. Each injectMembers call asks
 * every provider for a value once, in the listed order, and writes it straight to the activity's
 * field. The static inject methods let one field be set alone. No null check is made, so a
 * provider returning null leaves that field null.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.controller.TwitterController;
import com.melvirex.bandfriend.model.User;
import com.melvirex.bandfriend.repository.InboxRepository;
import com.melvirex.bandfriend.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<LocationController> locationControllerProvider;

  /**
   * Whether each get returns the same User depends on how the component binds User, not on this
   * class.
   */
  private final Provider<User> userProvider;

  private final Provider<TwitterController> twitterControllerProvider;

  private final Provider<InboxRepository> inboxRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public MainActivity_MembersInjector(Provider<LocationController> locationControllerProvider,
      Provider<User> userProvider, Provider<TwitterController> twitterControllerProvider,
      Provider<InboxRepository> inboxRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.userProvider = userProvider;
    this.twitterControllerProvider = twitterControllerProvider;
    this.inboxRepositoryProvider = inboxRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<LocationController> locationControllerProvider, Provider<User> userProvider,
      Provider<TwitterController> twitterControllerProvider,
      Provider<InboxRepository> inboxRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new MainActivity_MembersInjector(locationControllerProvider, userProvider, twitterControllerProvider, inboxRepositoryProvider, userRepositoryProvider);
  }

  /**
   * If any provider throws, the sequence stops there and the fields after it stay unset.
   */
  public void injectMembers(MainActivity instance) {
    // Location controller first, because it is declared on BandFriendFragmentActivity and set
    // through that class's helper; the remaining four follow the constructor order.
    BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    injectUser(instance, userProvider.get());
    injectTwitterController(instance, twitterControllerProvider.get());
    injectInboxRepository(instance, inboxRepositoryProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  /**
   * Plain field write with no null check.
   */
  public static void injectUser(MainActivity instance, User user) {
    instance.user = user;
  }

  public static void injectTwitterController(MainActivity instance,
      TwitterController twitterController) {
    instance.twitterController = twitterController;
  }

  public static void injectInboxRepository(MainActivity instance,
      InboxRepository inboxRepository) {
    instance.inboxRepository = inboxRepository;
  }

  public static void injectUserRepository(MainActivity instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
