/*
 * Declares the hook that performs field injection into a PostsFragment.
 */
package com.melvirex.bandfriend.feed;

public interface PostsFragment_GeneratedInjector {
  void injectPostsFragment(PostsFragment postsFragment);
}
