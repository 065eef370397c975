/*
 * Component entry point that injects dependencies into a FoundBandMatchesActivity instance.
 */
package com.melvirex.bandfriend.ui.activities;

public interface FoundBandMatchesActivity_GeneratedInjector {
  void injectFoundBandMatchesActivity(FoundBandMatchesActivity foundBandMatchesActivity);
}
