/*
 * Declares the single method through which a BandMemberRequestsFragment receives its injected
 * members.
 */
package com.melvirex.bandfriend.inbox.bandmembers;

public interface BandMemberRequestsFragment_GeneratedInjector {
  void injectBandMemberRequestsFragment(
      BandMemberRequestsFragment bandMemberRequestsFragment);
}
