/*
 * Holds two modules that register PostsViewModel with Hilt: BindsModule puts the view model into a
 * map of ViewModels, and KeyModule adds a string to a set of strings. Both use the same fully
 * qualified class name as the key.
 */
package com.melvirex.bandfriend.feed;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PostsViewModel_HiltModules {
  private PostsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melvirex.bandfriend.feed.PostsViewModel")
    public abstract ViewModel binds(PostsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.melvirex.bandfriend.feed.PostsViewModel";
    }
  }
}
