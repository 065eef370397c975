package com.melvirex.bandfriend.contacts.following;

/**
 * Generated entry point for Fragment 'FollowingFragment'.
 */
public interface FollowingFragment_GeneratedInjector {
  /**
   * Entry point a component implements to inject a FollowingFragment.
   */
  void injectFollowingFragment(FollowingFragment followingFragment);
}
