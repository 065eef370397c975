/*
 * Holds the paged post feed and the calls that reload it. The init block hands a data source
 * factory, which shares one UserPostsDataCache, to a LivePagedListBuilder that loads 20 posts at a
 * time on a two-thread executor. isLoading follows whichever source the factory last published.
 * setFeedType only stores the type, and loadFirstPage applies it to the factory and invalidates
 * the latest source so that the paging library builds a fresh one. Edits and removals change the
 * cache first and then reload without clearing it.
 */
package com.melvirex.bandfriend.feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.melvirex.bandfriend.datasource.LoadingState
import com.melvirex.bandfriend.model.FeedType
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.model.UserPost
import com.melvirex.bandfriend.preferences.UserPreferences
import com.melvirex.bandfriend.util.SingleLiveEvent
import java.util.concurrent.Executors
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class PostsViewModel @Inject constructor(user: User, location: Location) : ViewModel() {

  val userPosts: LiveData<PagedList<UserPost>>
  val isLoading: LiveData<LoadingState>
  val feedType: SingleLiveEvent<FeedType>
  private val dataSourceFactory: PostsDataSourceFactory
  private val dataSourceScope: CoroutineScope = CoroutineScope(Dispatchers.Default + Job())
  /**
   * The cache is first accessed when the factory is built in init, so it starts with the stored
   * feed type from before setFeedType runs.
   */
  private val dataCache: UserPostsDataCache by lazy {
    UserPostsDataCache(UserPreferences.feedType)
  }
  private val pagedListConfig = PagedList.Config.Builder()
      .setEnablePlaceholders(false)
      .setInitialLoadSizeHint(20)
      .setPageSize(20)
      .build()

  private val fetchExecutor = Executors.newFixedThreadPool(2)

  init {
    feedType = SingleLiveEvent()
    // The factory starts with MyPosts, and the stored type reaches it only when loadFirstPage
    // runs.
    dataSourceFactory = PostsDataSourceFactory(dataSourceScope, user, location, FeedType.MyPosts,
        dataCache)
    userPosts = LivePagedListBuilder(dataSourceFactory, pagedListConfig)
        .setFetchExecutor(fetchExecutor)
        .build()
    // When the published source or its loadingState is null, isLoading has nothing to follow until
    // a non-null one arrives.
    isLoading = Transformations.switchMap(dataSourceFactory.sourceLiveData) {
      it?.loadingState
    }
    setFeedType(UserPreferences.feedType)
  }

  /**
   * Nothing happens while feedType has no value. With forceRefresh false, cached edits survive so
   * the reload shows them.
   */
  fun loadFirstPage(forceRefresh: Boolean = true) {
    feedType.value?.let {
      if (forceRefresh)
        dataCache.reset(it)
      dataSourceFactory.feedType = it
      // If the factory has not created a source yet, there is nothing to invalidate.
      dataSourceFactory.latestSource?.invalidate()
    }
  }

  /**
   * The type is persisted but not applied; the feed reloads only on loadFirstPage.
   */
  fun setFeedType(feedType_: FeedType) {
    feedType.value = feedType_
    UserPreferences.feedType = feedType_
  }

  fun removePost(userPost: UserPost) {
    dataCache.remove(userPost)
    loadFirstPage(false)
  }

  fun updatePost(userPost: UserPost) {
    dataCache.update(userPost)
    loadFirstPage(false)
  }

  override fun onCleared() {
    super.onCleared()
    // shutdown stops new tasks from being accepted but lets queued ones finish.
    fetchExecutor.shutdown()
  }
}
