/*
 * Declares one method that takes a BandFriendActivity and fills its injected fields.
 */
package com.melvirex.bandfriend.ui.activities;

public interface BandFriendActivity_GeneratedInjector {
  void injectBandFriendActivity(BandFriendActivity bandFriendActivity);
}
