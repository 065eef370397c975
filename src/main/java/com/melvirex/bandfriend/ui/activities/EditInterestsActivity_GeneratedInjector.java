/*
 * Declares one method that takes an EditInterestsActivity and fills its injected fields.
 */
package com.melvirex.bandfriend.ui.activities;

public interface EditInterestsActivity_GeneratedInjector {
  void injectEditInterestsActivity(EditInterestsActivity editInterestsActivity);
}
