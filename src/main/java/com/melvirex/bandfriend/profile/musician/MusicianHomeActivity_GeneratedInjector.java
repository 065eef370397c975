/*
 * Declares the single call a component uses to inject a MusicianHomeActivity.
 */
package com.melvirex.bandfriend.profile.musician;

public interface MusicianHomeActivity_GeneratedInjector {
  void injectMusicianHomeActivity(MusicianHomeActivity musicianHomeActivity);
}
