/*
 * Contract the dependency component implements to inject an InstrumentPickerActivity.
 */
package com.melvirex.bandfriend.ui.activities;

public interface InstrumentPickerActivity_GeneratedInjector {
  void injectInstrumentPickerActivity(InstrumentPickerActivity instrumentPickerActivity);
}
