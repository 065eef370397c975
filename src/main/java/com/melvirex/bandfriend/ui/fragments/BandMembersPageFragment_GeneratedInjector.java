/*
 * Declares the one method through which a BandMembersPageFragment receives its dependencies.
 */
package com.melvirex.bandfriend.ui.fragments;

public interface BandMembersPageFragment_GeneratedInjector {
  void injectBandMembersPageFragment(BandMembersPageFragment bandMembersPageFragment);
}
