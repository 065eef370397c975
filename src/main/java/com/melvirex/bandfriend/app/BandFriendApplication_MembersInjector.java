/*
 * Fills the ten dependency fields of a BandFriendApplication from ten providers held since
 * construction. injectMembers asks each provider for a value and hands it to the matching static
 * inject method, which writes it straight into the application's field. Those static methods can
 * also be called alone to set a single field. Instances come from create or the constructor, which
 * take the same ten providers in the same order and only store them.
 */
package com.melvirex.bandfriend.app;

import com.melvirex.bandfriend.analytics.BandFriendAnalytics;
import com.melvirex.bandfriend.controller.FacebookController;
import com.melvirex.bandfriend.controller.GenderController;
import com.melvirex.bandfriend.controller.InstrumentController;
import com.melvirex.bandfriend.controller.InterestController;
import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.controller.MusicStyleController;
import com.melvirex.bandfriend.controller.SkillLevelController;
import com.melvirex.bandfriend.controller.TwitterController;
import com.melvirex.bandfriend.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BandFriendApplication_MembersInjector implements MembersInjector<BandFriendApplication> {
  /**
   * Providers are stored, not called, at construction; each is asked for a value only when
   * injectMembers runs, so every call to injectMembers asks all ten again.
   */
  private final Provider<BandFriendAnalytics> analyticsProvider;

  private final Provider<LocationController> locationControllerProvider;

  private final Provider<GenderController> genderControllerProvider;

  private final Provider<MusicStyleController> musicStyleControllerProvider;

  private final Provider<InstrumentController> instrumentControllerProvider;

  private final Provider<SkillLevelController> skillLevelControllerProvider;

  private final Provider<InterestController> interestControllerProvider;

  private final Provider<FacebookController> facebookControllerProvider;

  private final Provider<TwitterController> twitterControllerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * No argument is checked for null here; a null provider is only noticed when injectMembers calls
   * get on it and a NullPointerException is thrown.
   */
  public BandFriendApplication_MembersInjector(Provider<BandFriendAnalytics> analyticsProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<GenderController> genderControllerProvider,
      Provider<MusicStyleController> musicStyleControllerProvider,
      Provider<InstrumentController> instrumentControllerProvider,
      Provider<SkillLevelController> skillLevelControllerProvider,
      Provider<InterestController> interestControllerProvider,
      Provider<FacebookController> facebookControllerProvider,
      Provider<TwitterController> twitterControllerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.analyticsProvider = analyticsProvider;
    this.locationControllerProvider = locationControllerProvider;
    this.genderControllerProvider = genderControllerProvider;
    this.musicStyleControllerProvider = musicStyleControllerProvider;
    this.instrumentControllerProvider = instrumentControllerProvider;
    this.skillLevelControllerProvider = skillLevelControllerProvider;
    this.interestControllerProvider = interestControllerProvider;
    this.facebookControllerProvider = facebookControllerProvider;
    this.twitterControllerProvider = twitterControllerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Same as calling the constructor with the same providers, but the result is typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<BandFriendApplication> create(
      Provider<BandFriendAnalytics> analyticsProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<GenderController> genderControllerProvider,
      Provider<MusicStyleController> musicStyleControllerProvider,
      Provider<InstrumentController> instrumentControllerProvider,
      Provider<SkillLevelController> skillLevelControllerProvider,
      Provider<InterestController> interestControllerProvider,
      Provider<FacebookController> facebookControllerProvider,
      Provider<TwitterController> twitterControllerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new BandFriendApplication_MembersInjector(analyticsProvider, locationControllerProvider, genderControllerProvider, musicStyleControllerProvider, instrumentControllerProvider, skillLevelControllerProvider, interestControllerProvider, facebookControllerProvider, twitterControllerProvider, userRepositoryProvider);
  }

  /**
   * Fields are filled one at a time in the order below, analytics first and userRepository last.
   * If a provider's get throws, the fields already set keep their new values and the later ones
   * stay as they were, so a failed call can leave the application partly injected. With a null
   * instance, analyticsProvider is still asked first, and the NullPointerException comes from the
   * field write in injectAnalytics.
   */
  @Override
  public void injectMembers(BandFriendApplication instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectLocationController(instance, locationControllerProvider.get());
    injectGenderController(instance, genderControllerProvider.get());
    injectMusicStyleController(instance, musicStyleControllerProvider.get());
    injectInstrumentController(instance, instrumentControllerProvider.get());
    injectSkillLevelController(instance, skillLevelControllerProvider.get());
    injectInterestController(instance, interestControllerProvider.get());
    injectFacebookController(instance, facebookControllerProvider.get());
    injectTwitterController(instance, twitterControllerProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  /**
   * Writes the value as given, null included, with no check. The write compiles only while the
   * field is visible in this package, so making BandFriendApplication.analytics private breaks
   * this class; the other nine inject methods depend on their fields in the same way.
   */
  public static void injectAnalytics(BandFriendApplication instance, BandFriendAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectLocationController(BandFriendApplication instance,
      LocationController locationController) {
    instance.locationController = locationController;
  }

  public static void injectGenderController(BandFriendApplication instance,
      GenderController genderController) {
    instance.genderController = genderController;
  }

  public static void injectMusicStyleController(BandFriendApplication instance,
      MusicStyleController musicStyleController) {
    instance.musicStyleController = musicStyleController;
  }

  public static void injectInstrumentController(BandFriendApplication instance,
      InstrumentController instrumentController) {
    instance.instrumentController = instrumentController;
  }

  public static void injectSkillLevelController(BandFriendApplication instance,
      SkillLevelController skillLevelController) {
    instance.skillLevelController = skillLevelController;
  }

  public static void injectInterestController(BandFriendApplication instance,
      InterestController interestController) {
    instance.interestController = interestController;
  }

  public static void injectFacebookController(BandFriendApplication instance,
      FacebookController facebookController) {
    instance.facebookController = facebookController;
  }

  public static void injectTwitterController(BandFriendApplication instance,
      TwitterController twitterController) {
    instance.twitterController = twitterController;
  }

  /**
   * Last of the ten writes made by injectMembers, so once a call returns without throwing,
   * userRepository and the other nine fields all hold what their providers returned.
   */
  public static void injectUserRepository(BandFriendApplication instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
