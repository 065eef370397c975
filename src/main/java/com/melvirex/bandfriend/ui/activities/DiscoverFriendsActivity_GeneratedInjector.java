/*
 * Declares one method that takes a DiscoverFriendsActivity and fills its injected fields.
 */
package com.melvirex.bandfriend.ui.activities;

public interface DiscoverFriendsActivity_GeneratedInjector {
  void injectDiscoverFriendsActivity(DiscoverFriendsActivity discoverFriendsActivity);
}
