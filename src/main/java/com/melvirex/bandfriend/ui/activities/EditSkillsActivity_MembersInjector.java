/*
 * Injects an EditSkillsActivity with a location controller and a User, taken from two Dagger
 * providers. The location controller is set through BandFriendFragmentActivity's static injector,
 * and the User through the local injectUser helper.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditSkillsActivity_MembersInjector implements MembersInjector<EditSkillsActivity> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<User> userProvider;

  public EditSkillsActivity_MembersInjector(
      Provider<LocationController> locationControllerProvider, Provider<User> userProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<EditSkillsActivity> create(
      Provider<LocationController> locationControllerProvider, Provider<User> userProvider) {
    return new EditSkillsActivity_MembersInjector(locationControllerProvider, userProvider);
  }

  @Override
  public void injectMembers(EditSkillsActivity instance) {
    // The superclass field is set first, then the activity's own user field.
    BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    injectUser(instance, userProvider.get());
  }

  /**
   * Static helper that assigns the given User directly, replacing any earlier value.
   */
  public static void injectUser(EditSkillsActivity instance, User user) {
    instance.user = user;
  }
}
