/*
 * Injects an OnboardingActivity with a location controller and three social-login controllers.
 * Four providers are stored at construction; injectMembers draws one value from each and writes it
 * into the activity. The location controller goes through
 * BandFriendFragmentActivity_MembersInjector's setter rather than one defined here, while the
 * Facebook, Twitter and Google fields are set by this class's own static methods.
 */
package com.melvirex.bandfriend.onboarding;

import com.melvirex.bandfriend.controller.FacebookController;
import com.melvirex.bandfriend.controller.GoogleController;
import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.controller.TwitterController;
import com.melvirex.bandfriend.ui.activities.BandFriendFragmentActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<FacebookController> facebookControllerProvider;

  private final Provider<TwitterController> twitterControllerProvider;

  private final Provider<GoogleController> googleControllerProvider;

  public OnboardingActivity_MembersInjector(
      Provider<LocationController> locationControllerProvider,
      Provider<FacebookController> facebookControllerProvider,
      Provider<TwitterController> twitterControllerProvider,
      Provider<GoogleController> googleControllerProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.facebookControllerProvider = facebookControllerProvider;
    this.twitterControllerProvider = twitterControllerProvider;
    this.googleControllerProvider = googleControllerProvider;
  }

  public static MembersInjector<OnboardingActivity> create(
      Provider<LocationController> locationControllerProvider,
      Provider<FacebookController> facebookControllerProvider,
      Provider<TwitterController> twitterControllerProvider,
      Provider<GoogleController> googleControllerProvider) {
    return new OnboardingActivity_MembersInjector(locationControllerProvider, facebookControllerProvider, twitterControllerProvider, googleControllerProvider);
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    // Delegated to BandFriendFragmentActivity_MembersInjector, which owns the location-controller
    // setter; this class defines none of its own, so removing this line would leave that
    // dependency unassigned. It runs first, before the three social-login controllers.
    BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    injectFacebookController(instance, facebookControllerProvider.get());
    injectTwitterController(instance, twitterControllerProvider.get());
    injectGoogleController(instance, googleControllerProvider.get());
  }

  public static void injectFacebookController(OnboardingActivity instance,
      FacebookController facebookController) {
    // Writes the field directly; each static setter here touches exactly one field and does no
    // null check, so a null from a provider is stored as is.
    instance.facebookController = facebookController;
  }

  public static void injectTwitterController(OnboardingActivity instance,
      TwitterController twitterController) {
    instance.twitterController = twitterController;
  }

  public static void injectGoogleController(OnboardingActivity instance,
      GoogleController googleController) {
    instance.googleController = googleController;
  }
}
