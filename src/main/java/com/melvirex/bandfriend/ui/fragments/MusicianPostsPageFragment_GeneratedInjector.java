/*
 * Declares the one method through which a MusicianPostsPageFragment receives its dependencies.
 */
package com.melvirex.bandfriend.ui.fragments;

public interface MusicianPostsPageFragment_GeneratedInjector {
  void injectMusicianPostsPageFragment(MusicianPostsPageFragment musicianPostsPageFragment);
}
