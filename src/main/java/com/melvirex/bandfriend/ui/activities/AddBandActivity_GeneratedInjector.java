/*
 * Declares one method that takes an AddBandActivity and fills its injected fields.
 */
package com.melvirex.bandfriend.ui.activities;

public interface AddBandActivity_GeneratedInjector {
  void injectAddBandActivity(AddBandActivity addBandActivity);
}
