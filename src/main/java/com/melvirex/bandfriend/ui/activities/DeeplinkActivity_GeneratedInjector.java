/*
 * Declares one method that takes a DeeplinkActivity and fills its injected fields.
 */
package com.melvirex.bandfriend.ui.activities;

public interface DeeplinkActivity_GeneratedInjector {
  void injectDeeplinkActivity(DeeplinkActivity deeplinkActivity);
}
