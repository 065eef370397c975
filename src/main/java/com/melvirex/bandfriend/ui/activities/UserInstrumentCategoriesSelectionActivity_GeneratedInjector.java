/*
 * Declares one method that takes a UserInstrumentCategoriesSelectionActivity, with no state or
 * logic.
 */
package com.melvirex.bandfriend.ui.activities;

public interface UserInstrumentCategoriesSelectionActivity_GeneratedInjector {
  void injectUserInstrumentCategoriesSelectionActivity(UserInstrumentCategoriesSelectionActivity activity);
}
