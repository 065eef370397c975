/*
 * Fills the three social-login controller fields of a LandingPageFragment after the fragment
 * already exists. The constructor or create() stores one provider per controller; injectMembers
 * then asks each provider for a value and passes it to a static setter that writes the matching
 * field directly. The static setters can also be called on their own to set a single field.
 */
package com.melvirex.bandfriend.onboarding;

import com.melvirex.bandfriend.controller.FacebookController;
import com.melvirex.bandfriend.controller.GoogleController;
import com.melvirex.bandfriend.controller.TwitterController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LandingPageFragment_MembersInjector implements MembersInjector<LandingPageFragment> {
  private final Provider<FacebookController> facebookControllerProvider;

  private final Provider<TwitterController> twitterControllerProvider;

  private final Provider<GoogleController> googleControllerProvider;

  public LandingPageFragment_MembersInjector(
      Provider<FacebookController> facebookControllerProvider,
      Provider<TwitterController> twitterControllerProvider,
      Provider<GoogleController> googleControllerProvider) {
    this.facebookControllerProvider = facebookControllerProvider;
    this.twitterControllerProvider = twitterControllerProvider;
    this.googleControllerProvider = googleControllerProvider;
  }

  public static MembersInjector<LandingPageFragment> create(
      Provider<FacebookController> facebookControllerProvider,
      Provider<TwitterController> twitterControllerProvider,
      Provider<GoogleController> googleControllerProvider) {
    return new LandingPageFragment_MembersInjector(facebookControllerProvider, twitterControllerProvider, googleControllerProvider);
  }

  @Override
  public void injectMembers(LandingPageFragment instance) {
    // Assignments run Facebook, Twitter, then Google, and each provider is queried once per
    // injectMembers call; if one provider throws, the fields after it stay unassigned.
    injectFacebookController(instance, facebookControllerProvider.get());
    injectTwitterController(instance, twitterControllerProvider.get());
    injectGoogleController(instance, googleControllerProvider.get());
  }

  public static void injectFacebookController(LandingPageFragment instance,
      FacebookController facebookController) {
    // Direct field write, so the field must be visible from this package; a null from the provider
    // is stored as is.
    instance.facebookController = facebookController;
  }

  public static void injectTwitterController(LandingPageFragment instance,
      TwitterController twitterController) {
    instance.twitterController = twitterController;
  }

  public static void injectGoogleController(LandingPageFragment instance,
      GoogleController googleController) {
    instance.googleController = googleController;
  }
}
