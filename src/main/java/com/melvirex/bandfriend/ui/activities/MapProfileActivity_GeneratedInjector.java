/*
 * Injection entry point the component exposes for MapProfileActivity instances.
 */
package com.melvirex.bandfriend.ui.activities;

public interface MapProfileActivity_GeneratedInjector {
  void injectMapProfileActivity(MapProfileActivity mapProfileActivity);
}
