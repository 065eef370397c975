/*
 * Fills the dependency fields of a UserInfoActivity from seven Providers that are captured when
 * the injector is built. The constructor and create only store the providers, and nothing is
 * resolved until injectMembers runs. Each injectMembers call then calls every provider's get()
 * once, in field order, and passes each result to a setter. The location controller goes through
 * BandFriendFragmentActivity_MembersInjector's static helper, while the other six fields are
 * written by this class's own static setters.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.controller.FacebookController;
import com.melvirex.bandfriend.controller.GenderController;
import com.melvirex.bandfriend.controller.GoogleController;
import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.controller.TwitterController;
import com.melvirex.bandfriend.model.UserCredentials;
import com.melvirex.bandfriend.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds providers rather than resolved objects, so one injector can serve many activity instances,
 * and each injectMembers call asks every provider again.
 */
public final class UserInfoActivity_MembersInjector implements MembersInjector<UserInfoActivity> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<UserCredentials> userCredentialsProvider;

  private final Provider<GenderController> genderControllerProvider;

  private final Provider<FacebookController> facebookControllerProvider;

  private final Provider<TwitterController> twitterControllerProvider;

  private final Provider<GoogleController> googleControllerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * No argument is checked for null, so a null provider only fails when injectMembers calls get()
   * on it and throws NullPointerException.
   */
  public UserInfoActivity_MembersInjector(
      Provider<LocationController> locationControllerProvider,
      Provider<UserCredentials> userCredentialsProvider,
      Provider<GenderController> genderControllerProvider,
      Provider<FacebookController> facebookControllerProvider,
      Provider<TwitterController> twitterControllerProvider,
      Provider<GoogleController> googleControllerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.userCredentialsProvider = userCredentialsProvider;
    this.genderControllerProvider = genderControllerProvider;
    this.facebookControllerProvider = facebookControllerProvider;
    this.twitterControllerProvider = twitterControllerProvider;
    this.googleControllerProvider = googleControllerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor and adds no behaviour beyond
   * wrapping them.
   */
  public static MembersInjector<UserInfoActivity> create(
      Provider<LocationController> locationControllerProvider,
      Provider<UserCredentials> userCredentialsProvider,
      Provider<GenderController> genderControllerProvider,
      Provider<FacebookController> facebookControllerProvider,
      Provider<TwitterController> twitterControllerProvider,
      Provider<GoogleController> googleControllerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new UserInfoActivity_MembersInjector(
        locationControllerProvider,
        userCredentialsProvider,
        genderControllerProvider,
        facebookControllerProvider,
        twitterControllerProvider,
        googleControllerProvider,
        userRepositoryProvider);
  }

  /**
   * The steps are not atomic: if one get() throws, the fields set by earlier steps keep their
   * values and the later fields stay unset.
   */
  @Override
  public void injectMembers(UserInfoActivity instance) {
    // The location controller is written through another injector's static helper rather than
    // through a setter declared in this class.
    BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    // Whether get() returns a fresh object or a shared one depends on the Provider that was passed
    // in, not on this class.
    injectUserCredentials(instance, userCredentialsProvider.get());
    injectGenderController(instance, genderControllerProvider.get());
    injectFacebookController(instance, facebookControllerProvider.get());
    injectTwitterController(instance, twitterControllerProvider.get());
    injectGoogleController(instance, googleControllerProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  /**
   * Assigns the value with no null check, so a null value is stored as it is, and a null instance
   * makes the field write throw NullPointerException.
   */
  public static void injectUserCredentials(UserInfoActivity instance, UserCredentials userCredentials) {
    instance.userCredentials = userCredentials;
  }

  public static void injectGenderController(UserInfoActivity instance, GenderController genderController) {
    instance.genderController = genderController;
  }

  public static void injectFacebookController(UserInfoActivity instance,
      FacebookController facebookController) {
    instance.facebookController = facebookController;
  }

  public static void injectTwitterController(UserInfoActivity instance,
      TwitterController twitterController) {
    instance.twitterController = twitterController;
  }

  public static void injectGoogleController(UserInfoActivity instance,
      GoogleController googleController) {
    instance.googleController = googleController;
  }

  public static void injectUserRepository(UserInfoActivity instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
