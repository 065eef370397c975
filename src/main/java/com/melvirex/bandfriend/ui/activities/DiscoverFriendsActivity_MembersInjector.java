/*
 * Fills a DiscoverFriendsActivity with a location controller, a Facebook controller and a Twitter
 * controller. Providers are kept from construction. Each injectMembers call reads them in that
 * fixed order and passes each value to a static setter that assigns the activity's field.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.controller.FacebookController;
import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.controller.TwitterController;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DiscoverFriendsActivity_MembersInjector implements MembersInjector<DiscoverFriendsActivity> {
  // The providers are stored, not their values, so each injection asks for fresh results.
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<FacebookController> facebookControllerProvider;

  private final Provider<TwitterController> twitterControllerProvider;

  public DiscoverFriendsActivity_MembersInjector(
      Provider<LocationController> locationControllerProvider,
      Provider<FacebookController> facebookControllerProvider,
      Provider<TwitterController> twitterControllerProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.facebookControllerProvider = facebookControllerProvider;
    this.twitterControllerProvider = twitterControllerProvider;
  }

  public static MembersInjector<DiscoverFriendsActivity> create(
      Provider<LocationController> locationControllerProvider,
      Provider<FacebookController> facebookControllerProvider,
      Provider<TwitterController> twitterControllerProvider) {
    return new DiscoverFriendsActivity_MembersInjector(locationControllerProvider, facebookControllerProvider, twitterControllerProvider);
  }

  @Override
  public void injectMembers(DiscoverFriendsActivity instance) {
    // The parent class's setter is used for the inherited location controller field.
    BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    // Set after the location controller, so any work the providers do runs in this order:
    // location, then Facebook, then Twitter.
    injectFacebookController(instance, facebookControllerProvider.get());
    injectTwitterController(instance, twitterControllerProvider.get());
  }

  // No validation: the given controller simply replaces the field.
  public static void injectFacebookController(DiscoverFriendsActivity instance,
      FacebookController facebookController) {
    instance.facebookController = facebookController;
  }

  // Same direct assignment, for the Twitter controller.
  public static void injectTwitterController(DiscoverFriendsActivity instance,
      TwitterController twitterController) {
    instance.twitterController = twitterController;
  }
}
