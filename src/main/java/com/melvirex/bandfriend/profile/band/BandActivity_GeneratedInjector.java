/*
 * Declares the single call a component uses to inject a BandActivity.
 */
package com.melvirex.bandfriend.profile.band;

public interface BandActivity_GeneratedInjector {
  void injectBandActivity(BandActivity bandActivity);
}
