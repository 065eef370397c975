/*
 * Component entry point that injects dependencies into an EditSkillsActivity instance.
 */
package com.melvirex.bandfriend.ui.activities;

public interface EditSkillsActivity_GeneratedInjector {
  void injectEditSkillsActivity(EditSkillsActivity editSkillsActivity);
}
