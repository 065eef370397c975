/*
 * Shows, in a dialog, the users who liked either a post or a comment, each passed as a serialized
 * string in the fragment arguments. onCreate deserializes them, onCreateDialog builds the dialog
 * with a loading view, and onActivityCreated starts one fetch through FeedService. On success the
 * likes fill a RecyclerView and the dialog title becomes the like count; on failure only the
 * loading view is hidden. Tapping a row opens that user's profile and dismisses the dialog.
 */
package com.melvirex.bandfriend.ui.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.FragmentPostLikesBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.model.UserLike
import com.melvirex.bandfriend.model.UserPost
import com.melvirex.bandfriend.model.UserPostComment
import com.melvirex.bandfriend.network.FeedService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.profile.musician.MusicianHomeActivity
import com.melvirex.bandfriend.ui.adapters.UserLikeListAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PostLikesFragment : Hilt_PostLikesFragment() {

  private var mUserPost: UserPost? = null
  private var mComment: UserPostComment? = null
  /**
   * Empty until a fetch succeeds; the adapter is built from this list.
   */
  private var mUserLikes: List<UserLike> = listOf()
  /**
   * Set in onCreateDialog; the coroutines read it only through safe calls.
   */
  private var binding: FragmentPostLikesBinding? = null

  private lateinit var viewManager: RecyclerView.LayoutManager
  private lateinit var viewAdapter: UserLikeListAdapter

  @Inject
  lateinit var user: User

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.getString("post")?.let{
      mUserPost = ActivityObjectSerializer.deserializeUserPost(it)
    }
    arguments?.getString("comment")?.let{
      mComment = ActivityObjectSerializer.deserializeUserPostComment(it)
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val builder = AlertDialog.Builder(activity)
    builder.setTitle(R.string.loading_likes)
    val inflater = requireActivity().layoutInflater

    // The loading view shows at once and is swapped for the list when the fetch ends, whether it
    // succeeds or fails.
    binding = FragmentPostLikesBinding.inflate(inflater).also {
      it.viewLoading.root.visibility = View.VISIBLE
    }

    builder.setView(binding!!.root)
    return builder.create()
  }

  /**
   * This runs after onCreateDialog, so the binding exists before either loader touches it.
   */
  override fun onActivityCreated(state: Bundle?) {
    super.onActivityCreated(state)
    // The first true branch wins. If both a post and a comment are set, only post likes load. If
    // neither is set, nothing loads and the loading view stays.
    when {
      mUserPost != null -> loadPostLikes()
      mComment != null -> loadCommentLikes()
    }
  }

  private fun loadPostLikes() {
    mUserPost?.let {
      it.identifier?.let{ identifier ->
        lifecycleScope.launchWhenResumed {
          val feedService = FeedService()
          when(val result = feedService.getPostLikes(user.identifier, identifier)){
            is Result.Success -> {
              // If the fragment is no longer attached to an activity, the block returns without
              // touching any views.
              activity ?: return@launchWhenResumed
              binding?.recyclerView?.visibility = View.VISIBLE
              binding?.viewLoading?.root?.visibility = View.GONE
              mUserLikes = result.data
              setupRecyclerView()
              // The count serves both as the plural selector and as the format argument. For
              // example, 3 likes picks the plural form and fills in 3.
              dialog?.setTitle(binding?.root?.context?.resources?.getQuantityString(
                R.plurals.count_likes,
                mUserLikes.size,
                mUserLikes.size
              ))
            }
            is Result.Failure -> {
              // todo show error message
              activity ?: return@launchWhenResumed
              // With no data assigned, the list stays empty and the title keeps its loading text.
              binding?.recyclerView?.visibility = View.VISIBLE
              binding?.viewLoading?.root?.visibility = View.GONE
            }
          }
        }
      }
    }
  }

  private fun loadCommentLikes() {
    mComment?.let{
      it.identifier?.let{ identifier ->
        lifecycleScope.launchWhenResumed {
          val feedService = FeedService()
          // Same flow as loadPostLikes, but keyed by the comment's identifier.
          when(val result = feedService.getCommentLikes(user.identifier, identifier)){
            is Result.Success -> {
              activity ?: return@launchWhenResumed
              binding?.recyclerView?.visibility = View.VISIBLE
              binding?.viewLoading?.root?.visibility = View.GONE
              mUserLikes = result.data
              setupRecyclerView()
              dialog?.setTitle(binding?.root?.context?.resources?.getQuantityString(
                R.plurals.count_likes,
                mUserLikes.size,
                mUserLikes.size
              ))
            }
            is Result.Failure -> {
              activity ?: return@launchWhenResumed
              binding?.recyclerView?.visibility = View.VISIBLE
              binding?.viewLoading?.root?.visibility = View.GONE
            }
          }
        }
      }
    }
  }

  /**
   * Runs on each successful load and rebuilds the layout manager and adapter from mUserLikes,
   * replacing any earlier ones.
   */
  private fun setupRecyclerView() {
    viewManager = LinearLayoutManager(requireContext())
    viewAdapter = UserLikeListAdapter(mUserLikes) { userLike, _ ->
      MusicianHomeActivity.launchIntentForProfile(activity, userLike.profile)
      // Closes the dialog once the profile activity has been launched.
      dismiss()
    }

    binding?.recyclerView?.let{
      it.setHasFixedSize(true)
      it.layoutManager = viewManager
      it.adapter = viewAdapter

      // set divider
      val dividerItemDecoration = DividerItemDecoration(it.context, DividerItemDecoration.VERTICAL)
      // The non-null assertion throws if the divider drawable cannot be loaded.
      ContextCompat.getDrawable(
        requireContext(),
        R.drawable.list_item_divider
      )!!.apply{
        dividerItemDecoration.setDrawable(this)
      }
      it.addItemDecoration(dividerItemDecoration)
    }
  }
}
