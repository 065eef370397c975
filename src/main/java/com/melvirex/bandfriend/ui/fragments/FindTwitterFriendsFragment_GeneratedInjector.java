/*
 * Declares the one method through which a FindTwitterFriendsFragment receives its dependencies.
 */
package com.melvirex.bandfriend.ui.fragments;

public interface FindTwitterFriendsFragment_GeneratedInjector {
  void injectFindTwitterFriendsFragment(FindTwitterFriendsFragment findTwitterFriendsFragment);
}
