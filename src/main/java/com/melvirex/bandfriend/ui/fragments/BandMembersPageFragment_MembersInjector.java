/*
 * Sets a BandMembersPageFragment's user field from a javax.inject Provider. The create factory and
 * the constructor only keep the provider, and each injectMembers call asks it for a fresh value.
 */
package com.melvirex.bandfriend.ui.fragments;

import com.melvirex.bandfriend.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BandMembersPageFragment_MembersInjector implements MembersInjector<BandMembersPageFragment> {
  private final Provider<User> userProvider;

  public BandMembersPageFragment_MembersInjector(Provider<User> userProvider) {
    this.userProvider = userProvider;
  }

  public static MembersInjector<BandMembersPageFragment> create(Provider<User> userProvider) {
    return new BandMembersPageFragment_MembersInjector(userProvider);
  }

  @Override
  public void injectMembers(BandMembersPageFragment instance) {
    injectUser(instance, userProvider.get());
  }

  public static void injectUser(BandMembersPageFragment instance, User user) {
    // Assigns without a null check, so whatever the provider returned, including null, ends up in
    // the field.
    instance.user = user;
  }
}
