/*
 * Contract through which the dependency component fills a MainActivity's fields.
 */
package com.melvirex.bandfriend.ui.activities;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
