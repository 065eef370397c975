/*
 * Declares one method that takes a BandFriendFragmentActivity and fills its injected fields.
 */
package com.melvirex.bandfriend.ui.activities;

public interface BandFriendFragmentActivity_GeneratedInjector {
  void injectBandFriendFragmentActivity(BandFriendFragmentActivity bandFriendFragmentActivity);
}
