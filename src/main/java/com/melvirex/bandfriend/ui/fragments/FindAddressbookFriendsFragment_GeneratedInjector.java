/*
 * Declares the one method through which a FindAddressbookFriendsFragment receives its
 * dependencies.
 */
package com.melvirex.bandfriend.ui.fragments;

public interface FindAddressbookFriendsFragment_GeneratedInjector {
  void injectFindAddressbookFriendsFragment(
      FindAddressbookFriendsFragment findAddressbookFriendsFragment);
}
