/*
 * Contract the dependency component implements to inject PostStatusActivity's fields.
 */
package com.melvirex.bandfriend.ui.activities;

public interface PostStatusActivity_GeneratedInjector {
  void injectPostStatusActivity(PostStatusActivity postStatusActivity);
}
