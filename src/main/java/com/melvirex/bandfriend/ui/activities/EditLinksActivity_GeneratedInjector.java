/*
 * Declares one method that takes an EditLinksActivity and fills its injected fields.
 */
package com.melvirex.bandfriend.ui.activities;

public interface EditLinksActivity_GeneratedInjector {
  void injectEditLinksActivity(EditLinksActivity editLinksActivity);
}
