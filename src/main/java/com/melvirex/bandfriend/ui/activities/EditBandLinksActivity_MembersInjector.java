/*
 * Fills an EditBandLinksActivity's location controller and user from two providers on every
 * injectMembers call. The controller is set before the user.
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
public final class EditBandLinksActivity_MembersInjector implements MembersInjector<EditBandLinksActivity> {
  private final Provider<LocationController> locationControllerProvider;

  private final Provider<User> userProvider;

  public EditBandLinksActivity_MembersInjector(
      Provider<LocationController> locationControllerProvider, Provider<User> userProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<EditBandLinksActivity> create(
      Provider<LocationController> locationControllerProvider, Provider<User> userProvider) {
    return new EditBandLinksActivity_MembersInjector(locationControllerProvider, userProvider);
  }

  @Override
  public void injectMembers(EditBandLinksActivity instance) {
    // The field is inherited, so BandFriendFragmentActivity's injector writes it;
    // EditBandLinksActivity must be its subtype for this to compile.
    BandFriendFragmentActivity_MembersInjector.injectLocationController(instance, locationControllerProvider.get());
    injectUser(instance, userProvider.get());
  }

  // Direct assignment; a null passed in is stored as is.
  public static void injectUser(EditBandLinksActivity instance, User user) {
    instance.user = user;
  }
}
