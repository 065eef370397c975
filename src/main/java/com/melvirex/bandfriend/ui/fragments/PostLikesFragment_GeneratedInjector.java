/*
 * Declares the one method through which a PostLikesFragment receives its dependencies.
 */
package com.melvirex.bandfriend.ui.fragments;

public interface PostLikesFragment_GeneratedInjector {
  void injectPostLikesFragment(PostLikesFragment postLikesFragment);
}
