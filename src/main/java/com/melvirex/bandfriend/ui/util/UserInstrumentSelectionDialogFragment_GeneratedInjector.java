/*
 * Declares the one method a component implements to fill a UserInstrumentSelectionDialogFragment's
 * user field.
 */
package com.melvirex.bandfriend.ui.util;

public interface UserInstrumentSelectionDialogFragment_GeneratedInjector {
  void injectUserInstrumentSelectionDialogFragment(
      UserInstrumentSelectionDialogFragment userInstrumentSelectionDialogFragment);
}
