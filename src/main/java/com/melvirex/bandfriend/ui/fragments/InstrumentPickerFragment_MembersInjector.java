/*
 * Sets an InstrumentPickerFragment's instrumentController and user fields from two javax.inject
 * Providers that are held since construction. Each injectMembers call reads both providers and
 * assigns the results through the static setters, controller first and user second. The setters
 * can be used alone to put a chosen value into one field.
 */
package com.melvirex.bandfriend.ui.fragments;

import com.melvirex.bandfriend.controller.InstrumentController;
import com.melvirex.bandfriend.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstrumentPickerFragment_MembersInjector implements MembersInjector<InstrumentPickerFragment> {
  private final Provider<InstrumentController> instrumentControllerProvider;

  private final Provider<User> userProvider;

  public InstrumentPickerFragment_MembersInjector(
      Provider<InstrumentController> instrumentControllerProvider, Provider<User> userProvider) {
    this.instrumentControllerProvider = instrumentControllerProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<InstrumentPickerFragment> create(
      Provider<InstrumentController> instrumentControllerProvider, Provider<User> userProvider) {
    return new InstrumentPickerFragment_MembersInjector(instrumentControllerProvider, userProvider);
  }

  @Override
  public void injectMembers(InstrumentPickerFragment instance) {
    // The controller is assigned before user is fetched. A failing user provider therefore leaves
    // only the controller in place.
    injectInstrumentController(instance, instrumentControllerProvider.get());
    injectUser(instance, userProvider.get());
  }

  public static void injectInstrumentController(InstrumentPickerFragment instance,
      InstrumentController instrumentController) {
    // This is a plain field write with no null check.
    instance.instrumentController = instrumentController;
  }

  public static void injectUser(InstrumentPickerFragment instance, User user) {
    // The user field must not be private, because this class assigns it directly.
    instance.user = user;
  }
}
