/*
 * Fills a BandsActivity's location controller and user from two providers each time injectMembers
 * runs. The controller is set first, through BandFriendFragmentActivity's setter, and the user is
 * set through this class's own static setter.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BandsActivity_MembersInjector implements MembersInjector<BandsActivity> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<User> userProvider;

  public BandsActivity_MembersInjector(Provider<LocationController> locationControllerProvider,
      Provider<User> userProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<BandsActivity> create(
      Provider<LocationController> locationControllerProvider, Provider<User> userProvider) {
    return new BandsActivity_MembersInjector(locationControllerProvider, userProvider);
  }

  @Override
  public void injectMembers(BandsActivity instance) {
    // The field is inherited, so the parent class's setter writes it; this compiles only because
    // BandsActivity extends BandFriendFragmentActivity.
    BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    injectUser(instance, userProvider.get());
  }

  // Public and static, so a user can be set without a provider or an injector instance.
  public static void injectUser(BandsActivity instance, User user) {
    instance.user = user;
  }
}
