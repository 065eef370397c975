/*
 * Declares the hook that performs field injection into a PostDetailsFragment.
 */
package com.melvirex.bandfriend.feed;

public interface PostDetailsFragment_GeneratedInjector {
  void injectPostDetailsFragment(PostDetailsFragment postDetailsFragment);
}
