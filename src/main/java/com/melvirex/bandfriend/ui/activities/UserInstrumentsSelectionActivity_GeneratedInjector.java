/*
 * Declares one method that takes a UserInstrumentsSelectionActivity, with no state or logic.
 */
package com.melvirex.bandfriend.ui.activities;

public interface UserInstrumentsSelectionActivity_GeneratedInjector {
  void injectUserInstrumentsSelectionActivity(UserInstrumentsSelectionActivity activity);
}
