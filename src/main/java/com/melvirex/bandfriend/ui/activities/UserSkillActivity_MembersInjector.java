/*
 * Gives a UserSkillActivity a location controller, a user repository and a skill level controller,
 * each taken from a Provider stored at construction. The constructor and create only store the
 * providers, and injectMembers resolves each of them once per call, in the same order as the
 * fields. The location field is written through BandFriendActivity_MembersInjector's helper, and
 * the other two fields through this class's setters.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.controller.SkillLevelController;
import com.melvirex.bandfriend.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserSkillActivity_MembersInjector implements MembersInjector<UserSkillActivity> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SkillLevelController> skillLevelControllerProvider;

  public UserSkillActivity_MembersInjector(
      Provider<LocationController> locationControllerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SkillLevelController> skillLevelControllerProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.skillLevelControllerProvider = skillLevelControllerProvider;
  }

  /**
   * The parameter order matches the constructor's, location, repository and skill level, and the
   * values are passed through unchanged.
   */
  public static MembersInjector<UserSkillActivity> create(
      Provider<LocationController> locationControllerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SkillLevelController> skillLevelControllerProvider) {
    return new UserSkillActivity_MembersInjector(
        locationControllerProvider,
        userRepositoryProvider,
        skillLevelControllerProvider);
  }

  /**
   * The steps are not atomic: if the skill level provider throws, the location controller and
   * repository fields are already set.
   */
  @Override
  public void injectMembers(UserSkillActivity instance) {
    // Uses BandFriendActivity_MembersInjector's helper, as the instrument and thumbnail injectors
    // do.
    BandFriendActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectSkillLevelController(instance, skillLevelControllerProvider.get());
  }

  /**
   * Unchecked field write, which can also be called directly to set the repository without a
   * Provider.
   */
  public static void injectUserRepository(UserSkillActivity instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  /**
   * Assigns the value directly, so a null controller is stored as it is and a null instance throws
   * NullPointerException.
   */
  public static void injectSkillLevelController(UserSkillActivity instance,
      SkillLevelController skillLevelController) {
    instance.skillLevelController = skillLevelController;
  }
}
