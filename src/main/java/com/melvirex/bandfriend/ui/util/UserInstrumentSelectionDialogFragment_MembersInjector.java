/*
 * Assigns a User from a Provider to a UserInstrumentSelectionDialogFragment's user field, with the
 * static helper usable on its own for manual wiring.
 */
package com.melvirex.bandfriend.ui.util;

import com.melvirex.bandfriend.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInstrumentSelectionDialogFragment_MembersInjector implements MembersInjector<UserInstrumentSelectionDialogFragment> {
  private final Provider<User> userProvider;

  public UserInstrumentSelectionDialogFragment_MembersInjector(Provider<User> userProvider) {
    this.userProvider = userProvider;
  }

  public static MembersInjector<UserInstrumentSelectionDialogFragment> create(
      Provider<User> userProvider) {
    return new UserInstrumentSelectionDialogFragment_MembersInjector(userProvider);
  }

  @Override
  public void injectMembers(UserInstrumentSelectionDialogFragment instance) {
    // The User is fetched when injection runs, not when this injector is built, so it reflects the
    // provider's value at that moment.
    injectUser(instance, userProvider.get());
  }

  public static void injectUser(UserInstrumentSelectionDialogFragment instance, User user) {
    // Needs a field that is not private and replaces any earlier value.
    instance.user = user;
  }
}
