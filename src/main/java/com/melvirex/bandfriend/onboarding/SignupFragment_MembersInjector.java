/*
 * Populates a SignupFragment's Facebook, Twitter, Google and location controller fields. The four
 * providers are captured once at construction or through create(), and every injectMembers call
 * asks each of them for a value and writes it straight into the matching field through a public
 * static setter. Those setters do no checks and can be invoked individually to replace one
 * dependency.
 */
package com.melvirex.bandfriend.onboarding;

import com.melvirex.bandfriend.controller.FacebookController;
import com.melvirex.bandfriend.controller.GoogleController;
import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.controller.TwitterController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignupFragment_MembersInjector implements MembersInjector<SignupFragment> {
  private final Provider<FacebookController> facebookControllerProvider;

  private final Provider<TwitterController> twitterControllerProvider;

  private final Provider<GoogleController> googleControllerProvider;

  /**
   * Unlike the OnboardingActivity injector, the location controller here is written by this
   * class's own setter, and it is assigned last.
   */
  private final Provider<LocationController> locationControllerProvider;

  public SignupFragment_MembersInjector(Provider<FacebookController> facebookControllerProvider,
      Provider<TwitterController> twitterControllerProvider,
      Provider<GoogleController> googleControllerProvider,
      Provider<LocationController> locationControllerProvider) {
    this.facebookControllerProvider = facebookControllerProvider;
    this.twitterControllerProvider = twitterControllerProvider;
    this.googleControllerProvider = googleControllerProvider;
    this.locationControllerProvider = locationControllerProvider;
  }

  public static MembersInjector<SignupFragment> create(
      Provider<FacebookController> facebookControllerProvider,
      Provider<TwitterController> twitterControllerProvider,
      Provider<GoogleController> googleControllerProvider,
      Provider<LocationController> locationControllerProvider) {
    return new SignupFragment_MembersInjector(facebookControllerProvider, twitterControllerProvider, googleControllerProvider, locationControllerProvider);
  }

  @Override
  public void injectMembers(SignupFragment instance) {
    // Order follows the constructor arguments: Facebook, Twitter, Google, then location; a
    // provider that throws stops the sequence, leaving later fields unassigned.
    injectFacebookController(instance, facebookControllerProvider.get());
    injectTwitterController(instance, twitterControllerProvider.get());
    injectGoogleController(instance, googleControllerProvider.get());
    injectLocationController(instance, locationControllerProvider.get());
  }

  public static void injectFacebookController(SignupFragment instance,
      FacebookController facebookController) {
    instance.facebookController = facebookController;
  }

  public static void injectTwitterController(SignupFragment instance,
      TwitterController twitterController) {
    instance.twitterController = twitterController;
  }

  public static void injectGoogleController(SignupFragment instance,
      GoogleController googleController) {
    instance.googleController = googleController;
  }

  public static void injectLocationController(SignupFragment instance,
      LocationController locationController) {
    // Plain field write with no null check, so whatever the provider returned, including null, is
    // stored.
    instance.locationController = locationController;
  }
}
