/*
 * Declares the method Hilt's root component implements to inject a BandFriendApplication's
 * members.
 */
package com.melvirex.bandfriend.app;

public interface BandFriendApplication_GeneratedInjector {
  void injectBandFriendApplication(BandFriendApplication bandFriendApplication);
}
