/*
 * Injects a SubmitFeedbackActivity with the location controller declared on BandFriendActivity and
 * a User. injectMembers reads each provider once per call and writes the values directly into the
 * activity's fields.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmitFeedbackActivity_MembersInjector implements MembersInjector<SubmitFeedbackActivity> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<User> userProvider;

  public SubmitFeedbackActivity_MembersInjector(
      Provider<LocationController> locationControllerProvider, Provider<User> userProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<SubmitFeedbackActivity> create(
      Provider<LocationController> locationControllerProvider, Provider<User> userProvider) {
    return new SubmitFeedbackActivity_MembersInjector(locationControllerProvider, userProvider);
  }

  public void injectMembers(SubmitFeedbackActivity instance) {
    // Goes through BandFriendActivity's helper because the field lives on that parent class.
    BandFriendActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    injectUser(instance, userProvider.get());
  }

  /**
   * Static setter for the User field alone, with no null check.
   */
  public static void injectUser(SubmitFeedbackActivity instance, User user) {
    instance.user = user;
  }
}
