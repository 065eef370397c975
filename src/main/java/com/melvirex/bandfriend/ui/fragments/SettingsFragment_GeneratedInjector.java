/*
 * Declares the one method through which a SettingsFragment receives its dependencies.
 */
package com.melvirex.bandfriend.ui.fragments;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
