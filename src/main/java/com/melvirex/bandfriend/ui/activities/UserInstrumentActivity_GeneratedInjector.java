/*
 * Declares one method that takes a UserInstrumentActivity, with no state or logic.
 */
package com.melvirex.bandfriend.ui.activities;

public interface UserInstrumentActivity_GeneratedInjector {
  void injectUserInstrumentActivity(UserInstrumentActivity activity);
}
