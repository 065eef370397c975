/*
 * Builds UserCredentials objects for Dagger: get() pulls an ObscuredSharedPreferences from the
 * stored provider on each call and hands it to the UserCredentials constructor through
 * newInstance, so any reuse of the preferences object is decided by that provider, not here.
 */
package com.melvirex.bandfriend.model;

import com.melvirex.bandfriend.preferences.ObscuredSharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserCredentials_Factory implements Factory<UserCredentials> {
  private final Provider<ObscuredSharedPreferences> preferencesProvider;

  public UserCredentials_Factory(Provider<ObscuredSharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public UserCredentials get() {
    return newInstance(preferencesProvider.get());
  }

  public static UserCredentials_Factory create(
      Provider<ObscuredSharedPreferences> preferencesProvider) {
    return new UserCredentials_Factory(preferencesProvider);
  }

  public static UserCredentials newInstance(ObscuredSharedPreferences preferences) {
    return new UserCredentials(preferences);
  }
}
