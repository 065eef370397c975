/*
 * Declares one method that takes a UserSkillActivity, with no state or logic.
 */
package com.melvirex.bandfriend.ui.activities;

public interface UserSkillActivity_GeneratedInjector {
  void injectUserSkillActivity(UserSkillActivity activity);
}
