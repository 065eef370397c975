/*
 * Fills a PostDetailsFragment's postController and user fields from two providers. injectMembers
 * calls get on each provider, controller first and then user, and writes each result straight into
 * the fragment through the static helpers, which can also be called alone with values obtained
 * elsewhere. The fields are assigned directly from this class, so they cannot be private, and
 * every injectMembers call asks both providers again.
 */
package com.melvirex.bandfriend.feed;

import com.melvirex.bandfriend.controller.PostController;
import com.melvirex.bandfriend.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostDetailsFragment_MembersInjector implements MembersInjector<PostDetailsFragment> {
  private final Provider<PostController> postControllerProvider;

  private final Provider<User> userProvider;

  public PostDetailsFragment_MembersInjector(Provider<PostController> postControllerProvider,
      Provider<User> userProvider) {
    this.postControllerProvider = postControllerProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<PostDetailsFragment> create(
      Provider<PostController> postControllerProvider, Provider<User> userProvider) {
    return new PostDetailsFragment_MembersInjector(postControllerProvider, userProvider);
  }

  @Override
  public void injectMembers(PostDetailsFragment instance) {
    injectPostController(instance, postControllerProvider.get());
    injectUser(instance, userProvider.get());
  }

  public static void injectPostController(PostDetailsFragment instance,
      PostController postController) {
    instance.postController = postController;
  }

  public static void injectUser(PostDetailsFragment instance, User user) {
    instance.user = user;
  }
}
