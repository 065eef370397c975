/*
 * Fills an EditInterestsActivity with a location controller, an interest controller and a user
 * repository. The constructor keeps three providers. Each injectMembers call pulls one value from
 * each, in that order, and writes it into the activity through static setters. The first setter
 * belongs to BandFriendFragmentActivity's injector because that field is inherited.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.controller.InterestController;
import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditInterestsActivity_MembersInjector implements MembersInjector<EditInterestsActivity> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<InterestController> interestControllerProvider;

  // Held as a provider, so the repository is looked up at injection time, not when this injector
  // is built.
  private final Provider<UserRepository> userRepositoryProvider;

  public EditInterestsActivity_MembersInjector(
      Provider<LocationController> locationControllerProvider,
      Provider<InterestController> interestControllerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.interestControllerProvider = interestControllerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<EditInterestsActivity> create(
      Provider<LocationController> locationControllerProvider,
      Provider<InterestController> interestControllerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new EditInterestsActivity_MembersInjector(locationControllerProvider, interestControllerProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(EditInterestsActivity instance) {
    // Requires EditInterestsActivity to be a BandFriendFragmentActivity for this call to compile.
    BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    injectInterestController(instance, interestControllerProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  // Static and public: the field can be set directly with no provider.
  public static void injectInterestController(EditInterestsActivity instance,
      InterestController interestController) {
    instance.interestController = interestController;
  }

  // Overwrites any repository already set.
  public static void injectUserRepository(EditInterestsActivity instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
