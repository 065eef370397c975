/*
 * Declares the one method through which an InstrumentPickerFragment receives its dependencies.
 */
package com.melvirex.bandfriend.ui.fragments;

public interface InstrumentPickerFragment_GeneratedInjector {
  void injectInstrumentPickerFragment(InstrumentPickerFragment instrumentPickerFragment);
}
