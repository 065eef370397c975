/*
 * Declares the one method a component implements to fill a ChangePasswordDialogFragment's fields.
 */
package com.melvirex.bandfriend.ui.util;

public interface ChangePasswordDialogFragment_GeneratedInjector {
  void injectChangePasswordDialogFragment(ChangePasswordDialogFragment changePasswordDialogFragment);
}
