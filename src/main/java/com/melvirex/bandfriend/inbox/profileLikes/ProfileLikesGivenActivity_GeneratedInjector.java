/*
 * Lets a Dagger component fill in a ProfileLikesGivenActivity's injected fields.
 */
package com.melvirex.bandfriend.inbox.profileLikes;

public interface ProfileLikesGivenActivity_GeneratedInjector {
  void injectProfileLikesGivenActivity(ProfileLikesGivenActivity profileLikesGivenActivity);
}
