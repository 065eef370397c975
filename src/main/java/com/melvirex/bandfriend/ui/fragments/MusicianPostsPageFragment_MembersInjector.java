/*
 * Gives a MusicianPostsPageFragment its postController and user fields. The two javax.inject
 * Providers are kept from construction. injectMembers reads each one and assigns the value through
 * the static setter of the same name, postController first.
 */
package com.melvirex.bandfriend.ui.fragments;

import com.melvirex.bandfriend.controller.PostController;
import com.melvirex.bandfriend.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MusicianPostsPageFragment_MembersInjector implements MembersInjector<MusicianPostsPageFragment> {
  private final Provider<PostController> postControllerProvider;

  private final Provider<User> userProvider;

  public MusicianPostsPageFragment_MembersInjector(
      Provider<PostController> postControllerProvider, Provider<User> userProvider) {
    this.postControllerProvider = postControllerProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<MusicianPostsPageFragment> create(
      Provider<PostController> postControllerProvider, Provider<User> userProvider) {
    return new MusicianPostsPageFragment_MembersInjector(postControllerProvider, userProvider);
  }

  @Override
  public void injectMembers(MusicianPostsPageFragment instance) {
    // The post controller is set before the user provider is asked for a value. If that provider
    // throws, user keeps its earlier value.
    injectPostController(instance, postControllerProvider.get());
    injectUser(instance, userProvider.get());
  }

  public static void injectPostController(MusicianPostsPageFragment instance,
      PostController postController) {
    // This direct field assignment has no null check, and the field must be visible within this
    // package.
    instance.postController = postController;
  }

  public static void injectUser(MusicianPostsPageFragment instance, User user) {
    instance.user = user;
  }
}
