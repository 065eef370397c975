/*
 * Contract letting the dependency component inject PostDetailsActivity instances.
 */
package com.melvirex.bandfriend.ui.activities;

public interface PostDetailsActivity_GeneratedInjector {
  void injectPostDetailsActivity(PostDetailsActivity postDetailsActivity);
}
