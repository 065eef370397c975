/*
 * Fills an EditInstrumentsActivity's location controller and user from two providers each time
 * injectMembers runs. The providers are kept, so every injection asks them for values again.
 */
package com.melvirex.bandfriend.ui.activities;

import com.melvirex.bandfriend.controller.LocationController;
import com.melvirex.bandfriend.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditInstrumentsActivity_MembersInjector implements MembersInjector<EditInstrumentsActivity> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<User> userProvider;

  public EditInstrumentsActivity_MembersInjector(
      Provider<LocationController> locationControllerProvider, Provider<User> userProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<EditInstrumentsActivity> create(
      Provider<LocationController> locationControllerProvider, Provider<User> userProvider) {
    return new EditInstrumentsActivity_MembersInjector(locationControllerProvider, userProvider);
  }

  @Override
  public void injectMembers(EditInstrumentsActivity instance) {
    // Reuses BandFriendFragmentActivity's setter for the inherited field; this works only while
    // EditInstrumentsActivity extends that class.
    BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    injectUser(instance, userProvider.get());
  }

  // Public static, so the user can be assigned without a provider; no null check is made.
  public static void injectUser(EditInstrumentsActivity instance, User user) {
    instance.user = user;
  }
}
