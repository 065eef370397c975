/*
 * Declares the one method through which a FindFacebookFriendsFragment receives its dependencies.
 */
package com.melvirex.bandfriend.ui.fragments;

public interface FindFacebookFriendsFragment_GeneratedInjector {
  void injectFindFacebookFriendsFragment(FindFacebookFriendsFragment findFacebookFriendsFragment);
}
