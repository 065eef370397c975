/*
 * Shows one feed post with its comments in a single scrolling list and lets the user comment,
 * like, delete and report. onCreate restores the post from the "post" argument, and onViewCreated
 * stacks a post row, the comment rows, a load-more footer and a progress footer into one
 * ConcatAdapter before loading comment page 1. Each FeedService call runs in
 * lifecycleScope.launchWhenResumed. Its results change the shared comments list and the post's
 * counters, and then both adapters are notified. Any comment added or deleted, or any post like,
 * sets mHasModifiedUserPost. On back or home, that flag decides whether the post is pushed to the
 * activity-scoped PostsViewModel before the back stack is popped.
 */
package com.melvirex.bandfriend.feed

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Pair
import android.view.HapticFeedbackConstants
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.app.AppRating
import com.melvirex.bandfriend.config.Constants
import com.melvirex.bandfriend.controller.PostController
import com.melvirex.bandfriend.databinding.FragmentPostDetailsBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.S3Photo
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.model.UserPhoto
import com.melvirex.bandfriend.model.UserPost
import com.melvirex.bandfriend.model.UserPostComment
import com.melvirex.bandfriend.model.UserPostComment.UserPostCommentStatus
import com.melvirex.bandfriend.model.UserPostConnection
import com.melvirex.bandfriend.model.UserPostPhoto
import com.melvirex.bandfriend.model.UserPostVideo
import com.melvirex.bandfriend.network.FeedService
import com.melvirex.bandfriend.network.Result.Failure
import com.melvirex.bandfriend.network.Result.Success
import com.melvirex.bandfriend.profile.musician.MusicianHomeActivity
import com.melvirex.bandfriend.ui.activities.ProfilePhotoActivity
import com.melvirex.bandfriend.ui.adapters.LoadMoreListAdapter
import com.melvirex.bandfriend.ui.adapters.LoadingProgressListAdapter
import com.melvirex.bandfriend.ui.adapters.UserPostCommentListAdapter
import com.melvirex.bandfriend.ui.adapters.UserPostCommentListAdapter.UserPostCommentRowListener
import com.melvirex.bandfriend.ui.adapters.UserPostListAdapter
import com.melvirex.bandfriend.ui.adapters.UserPostRowListener
import com.melvirex.bandfriend.ui.fragments.PostLikesFragment
import com.melvirex.bandfriend.util.Utility
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PostDetailsFragment : Hilt_PostDetailsFragment(R.layout.fragment_post_details), UserPostCommentRowListener,
    UserPostRowListener {
    companion object {
        /**
         * Stores the post as a serialized string under the "post" key, which is the key onCreate
         * reads back.
         */
        fun newInstance(userPost: UserPost): PostDetailsFragment {
            val fragment = PostDetailsFragment()
            val args = Bundle()
            args.putString("post", ActivityObjectSerializer.serializeUserPost(userPost))
            fragment.arguments = args
            return fragment
        }
    }

    private val binding by viewBinding(FragmentPostDetailsBinding::bind)
    /**
     * Scoped to the activity, so updatePost and removePost reach whatever other screens of that
     * activity observe the same PostsViewModel.
     */
    private val viewModel: PostsViewModel by activityViewModels()

    private lateinit var mUserPostListAdapter: UserPostListAdapter
    private lateinit var mUserPostCommentListAdapter: UserPostCommentListAdapter
    /**
     * Stays 0 until a page loads successfully. loadNextPage asks for lastPageLoaded + 1, so a
     * failed page is requested again next time.
     */
    private var lastPageLoaded = 0
    private lateinit var loadMoreListAdapter: LoadMoreListAdapter
    private lateinit var loadingProgressListAdapter: LoadingProgressListAdapter
    /**
     * Set after a comment is posted or deleted and after a post like is toggled. navigateBack
     * reads it to decide whether the post must be published to the view model.
     */
    private var mHasModifiedUserPost = false
    /**
     * Changed only in place and never reassigned, and after each change the comment adapter is
     * notified. The post row comes before these comments, so list positions are offset by one.
     */
    private var comments: MutableList<UserPostComment> = mutableListOf()

    @Inject
    lateinit var postController: PostController

    @Inject
    lateinit var user: User

    private lateinit var userPost: UserPost

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "post" argument is required: without it userPost stays unset, and its first read in
        // createAdapter throws.
        requireArguments().getString("post")?.let {
            userPost = ActivityObjectSerializer.deserializeUserPost(it)
        }
        setHasOptionsMenu(true)

        // Enabled from the start, so system back always goes through navigateBack and any change
        // is published. Registering it with this fragment as owner limits it to the fragment's
        // lifecycle.
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateBack(mHasModifiedUserPost)
                }
            }

        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        val adapter = createAdapter()
        binding.recyclerView.adapter = adapter

        val buttonSend = binding.buttonSend
        // Sets the starting state only; from then on the text watcher below keeps the button in
        // step with the text.
        buttonSend.isEnabled = binding.editMessage.length() > 0

        binding.editMessage.setOnClickListener { binding.editMessage.requestFocus() }

        binding.editMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // launchWhenResumed delays the change until the fragment is resumed, so edits made
                // while it is paused take effect on return.
                lifecycleScope.launchWhenResumed { binding.buttonSend.isEnabled = s.isNotEmpty() }
            }
        })
        binding.buttonSend.setOnClickListener {
            // A user who is not activated sees a dialog, and nothing is sent.
            if (!checkActivationAndPrompt()) return@setOnClickListener
            val buttonSend = binding.buttonSend
            // Disabled for the duration of the request. On success, clearing the text keeps it
            // disabled through the watcher; on failure the text is kept, and the button stays
            // disabled until the next edit.
            buttonSend.isEnabled = false
            binding.editMessage.clearFocus()
            // New comments go in at index 0, just under the post row, so scrolling to the top
            // shows them.
            binding.recyclerView.scrollToPosition(0)

            val imm =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.editMessage.windowToken, 0)

            // Read before the coroutine starts, so it holds what was typed at the moment of the
            // tap.
            val message = binding.editMessage.text.toString()

            lifecycleScope.launchWhenResumed {
                when (val result = FeedService().postComment(user.identifier, userPost.identifier, message)) {
                    is Success -> {
                        // A successful reply is a map. A "result" key carries the created comment;
                        // if there is none, an Int "status" explains the refusal.
                        @Suppress("UNCHECKED_CAST")
                        val results = result.data as HashMap<Any, Any>
                        if (results.containsKey("result")) {
                            binding.editMessage.setText("")
                            // Inserted at the front so the newest comment shows first. The post's
                            // comment count is raised and both adapters are refreshed so the post
                            // row shows the new total.
                            comments.add(
                                0,
                                results["result"] as UserPostComment
                            )

                            userPost.increaseCommentCount()
                            mUserPostCommentListAdapter.notifyDataSetChanged()
                            mUserPostListAdapter.notifyDataSetChanged()

                            mHasModifiedUserPost = true

                            AppRating.eventTriggered(activity)
                        } else {
                            // An unknown code (null) or Allowed shows nothing; any other status
                            // opens the explanation dialog.
                            val cs =
                                UserPostCommentStatus.fromInteger(results["status"] as Int)
                            if (cs != null && cs != UserPostCommentStatus.Allowed) {
                                displayUnableToCommentMessage(cs)
                            }
                        }
                    }
                    is Failure -> {
                        /* Do nothing */
                    }
                }
            }
        }

        loadFirstPage()
    }

    /**
     * The order of addAdapter calls sets the row order: one post row, then the comments, then the
     * load-more footer, then the progress footer. Every lateinit adapter field is assigned here,
     * so onPause and the page loaders depend on this running first.
     */
    private fun createAdapter(): ConcatAdapter {
        mUserPostListAdapter = UserPostListAdapter(
            requireContext(),
            listOf(userPost),
            this,
            null,
            true
        )
        mUserPostCommentListAdapter = UserPostCommentListAdapter(comments,  this)
        loadMoreListAdapter = LoadMoreListAdapter { onLoadMoreRequested() }
        loadingProgressListAdapter = LoadingProgressListAdapter()
        val adapter = ConcatAdapter()
        adapter.addAdapter(mUserPostListAdapter)
        adapter.addAdapter(mUserPostCommentListAdapter)
        adapter.addAdapter(loadMoreListAdapter)
        adapter.addAdapter(loadingProgressListAdapter)
        return adapter
    }


    /**
     * Picks the message from the status. For any status without a case, the dialog still opens,
     * with only the title.
     */
    private fun displayUnableToCommentMessage(cs: UserPostCommentStatus) {
        val builder = AlertDialog.Builder(context)

        when (cs) {
            UserPostCommentStatus.ProfileNotActivated -> builder.setMessage(R.string.commenting_disabled_not_activated)
            UserPostCommentStatus.QuotaExceeded -> builder.setMessage(R.string.commenting_disabled_quota_exceeded)
            UserPostCommentStatus.FlaggedAsSpam -> builder.setMessage(R.string.commenting_disabled_spam)
            UserPostCommentStatus.Disabled -> builder.setMessage(R.string.commenting_disabled)
            else -> Unit
        }

        builder.setCancelable(false)
        builder.setTitle(R.string.unable_to_comment)
        builder.setPositiveButton(
            getString(R.string.dialog_option_ok)
        ) { _, _ -> }
        builder.create().show()
    }

    override fun onPause() {
        super.onPause()

        // Stops post audio and drops the keyboard whenever the fragment leaves the foreground.
        mUserPostListAdapter.stopAudio()

        binding.editMessage.clearFocus()

        val imm =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.editMessage.windowToken, 0)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                navigateBack(mHasModifiedUserPost)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Returns true only for Activated. In every other case it shows a non-cancelable notice and
     * returns false, so callers stop.
     */
    private fun checkActivationAndPrompt(): Boolean {
        if (user.getActivationStatus() === User.ActivationStatus.Activated) return true

        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(R.string.commenting_requires_activation)
        builder.setCancelable(false)
        builder.setTitle(R.string.requires_activation)
        builder.setPositiveButton(
            getString(R.string.dialog_option_ok)
        ) { _, _ -> }
        builder.create().show()

        return false
    }

    /**
     * The post is passed to the shared view model only when something changed, and then the back
     * stack is popped either way.
     */
    private fun navigateBack(hasModified: Boolean) {
        if (hasModified)
            viewModel.updatePost(userPost)
        findNavController().popBackStack()
    }

    /**
     * Drops the post from the shared view model and leaves the screen, since the post no longer
     * exists.
     */
    private fun removePost() {
        viewModel.removePost(userPost)
        findNavController().popBackStack()
    }

    override fun onUserPostLikeCountTouched(userPost: UserPost) {
        val dialog = PostLikesFragment()
        val args = Bundle()
        args.putString("post", ActivityObjectSerializer.serializeUserPost(userPost))
        dialog.arguments = args
        dialog.show(childFragmentManager, "dialog")
    }

    override fun onUserPostDetailsTouched(userPost: UserPost, parentView: View) {/* Do nothing */
    }

    /**
     * Each option carries a fixed id (0 delete, 1 spam) separate from its list position, because
     * delete is offered only for the user's own posts. For example, on someone else's post,
     * position 0 holds id 1, so the tap flags the post as spam.
     */
    override fun onUserPostOptionsTouched(userPost: UserPost) {
        val options = ArrayList<Pair<Int, String>>()
        val deleteOption = Pair(0, getString(R.string.dialog_post_option_delete))
        val spamOption = Pair(1, getString(R.string.dialog_post_option_spam))
        if (userPost.from.isSelf) options.add(deleteOption)
        options.add(spamOption)

        val dialogTitles = options.map { it.second }.toTypedArray()
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.dialog_post_option_title))
        builder.setItems(dialogTitles) { _, position ->
            when (options[position].first) {
                0 -> deletePost(userPost)
                1 -> flagAsSpam(userPost)
            }
        }
        builder.show()
    }

    override fun onUserPostFromTouched(userPost: UserPost) {
        MusicianHomeActivity.launchIntentForProfile(requireActivity(), userPost.from)
    }

    override fun onUserPostPhotoTouched(
        userPost: UserPostPhoto,
        userPhoto: S3Photo,
        sourceView: ImageView
    ) {
        val photo = userPhoto as UserPhoto

        // A title that Utility.isEmpty treats as empty is shown as "Untitled".
        val title = photo.title
        ProfilePhotoActivity.launchIntentForProfile(
            requireActivity(),
            sourceView,
            photo,
            if (Utility.isEmpty(title)) "Untitled" else title
        )
    }

    override fun onUserPostLikeTouched(userPost: UserPost) {
        // CONTEXT_CLICK exists only from API 23 (M), so older devices get no haptic feedback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.recyclerView.performHapticFeedback(
                HapticFeedbackConstants.CONTEXT_CLICK
            )
        }

        // Marked before the request is sent, so leaving right away still publishes the post.
        mHasModifiedUserPost = true

        if (userPost.isLikedBySelf) {
            // GlobalScope is not tied to this fragment, so the like or unlike request keeps
            // running after the screen closes, and its result is ignored.
            GlobalScope.launch { FeedService().unlikePost(user.identifier, userPost.identifier) }
        } else {
            GlobalScope.launch { FeedService().likePost(user.identifier, userPost.identifier) }
            // Only a new like counts toward the rating prompt, not an unlike.
            AppRating.eventTriggered(activity)
        }
    }

    override fun onUserPostCommentTouched(userPost: UserPost) {
        binding.editMessage.requestFocus()
        val imm =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_FORCED opens the keyboard even though the focus request did not come from a touch
        // on the field.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    override fun onUserPostShareTouched(userPost: UserPost) {
        startActivity(
            Intent.createChooser(
                userPost.getShareIntent(requireContext()),
                requireContext().getString(
                    R.string.post_sharing
                )
            )
        )
    }

    override fun onCommentLikeCountTouched(comment: UserPostComment) {
        val dialog = PostLikesFragment()
        val args = Bundle()
        // Reuses the likes dialog with a "comment" key in place of "post", so it lists the likers
        // of this comment.
        args.putString("comment", ActivityObjectSerializer.serializeUserPostComment(comment))
        dialog.arguments = args
        dialog.show(childFragmentManager, "dialog")
    }

    override fun onCommentFromTouched(comment: UserPostComment) {
        MusicianHomeActivity.launchIntentForProfile(requireActivity(), comment.from)
    }

    override fun onCommentDetailsTouched(comment: UserPostComment) {
        // Only the author of a comment gets its options; a tap on anyone else's comment does
        // nothing.
        if (!comment.from.isSelf) return

        val options = ArrayList<Pair<Int, String>>()
        options.add(Pair(0, getString(R.string.dialog_comment_option_delete)))

        val dialogTitles = options.map { it.second }.toTypedArray()
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.dialog_comment_option_title))
        builder.setItems(dialogTitles) { _, position ->
            when (options[position].first) {
                0 -> deleteComment(comment)
            }
        }
        builder.show()
    }

    override fun onCommentLikeTouched(comment: UserPostComment) {
        // Unlike post likes, this does not set mHasModifiedUserPost, because comment likes are not
        // part of the post that is sent back.
        if (comment.isLikedBySelf) {
            GlobalScope.launch {
                FeedService().unlikePostComment(user.identifier, comment.identifier)
            }
        } else {
            AppRating.eventTriggered(activity)
            GlobalScope.launch {
                FeedService().likePostComment(user.identifier, comment.identifier)
            }
        }
    }

    private fun deletePost(post: UserPost) {
        // The post is removed locally only when the controller reports that the delete succeeded.
        lifecycleScope.launchWhenResumed { if (postController.deletePost(post)) removePost() }
    }

    private fun deleteComment(comment: UserPostComment) {
        lifecycleScope.launchWhenResumed {
            // result.data is a Boolean. On false, or on Failure, the list and the count stay as
            // they were.
            when (val result = FeedService().deleteComment(user.identifier, comment.identifier)) {
                is Success ->
                    if (!result.data) return@launchWhenResumed
                    else {
                        // Lowers the count and removes the comment together so the post row and
                        // the comment list stay in agreement, then marks the post as changed.
                        userPost.decreaseCommentCount()
                        comments.remove(comment)
                        mUserPostCommentListAdapter.notifyDataSetChanged()
                        mUserPostListAdapter.notifyDataSetChanged()
                        mHasModifiedUserPost = true
                    }
                is Failure -> return@launchWhenResumed
            }
        }
    }


    /**
     * The thank-you dialog appears only after the server accepts the flag; on failure the user
     * sees nothing.
     */
    private fun flagAsSpam(post: UserPost) {
        lifecycleScope.launchWhenResumed {
            when (val result = FeedService().flagPost(user.identifier, post.identifier)) {
                is Success -> {
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setTitle(R.string.thank_you)
                    builder.setMessage(R.string.post_feedback_received)
                    builder.setNeutralButton(R.string.dialog_option_ok) { dialog, _ -> dialog.dismiss() }
                    builder.show()
                }
                is Failure -> return@launchWhenResumed
            }
        }
    }

    private fun loadFirstPage() {
        loadPage(1)
    }

    private fun loadNextPage() {
        // The progress footer's enabled state doubles as an in-flight flag, so further load-more
        // taps are ignored while a page is loading.
        if (loadingProgressListAdapter.isEnabled) return
        loadPage(lastPageLoaded + 1)
    }

    private fun onLoadMoreRequested() {
        loadNextPage()
    }

    private fun loadPage(page: Int) {
        // Set before the coroutine starts so the guard in loadNextPage takes effect at once.
        loadingProgressListAdapter.isEnabled = true

        lifecycleScope.launchWhenResumed {
            when (val result = FeedService().getPostCommentsPaged(user.identifier, userPost.identifier, page, Constants.Default.CommentsLoadingCountPerPage)) {
                is Success -> {
                    loadingProgressListAdapter.isEnabled = false
                    // Page 1 replaces the whole list; later pages add to its end.
                    if (page == 1) comments.clear()
                    for (comment in result.data) comments.add(comment)
                    lastPageLoaded = page
                    // The load-more footer shows only when the page came back full. With a
                    // per-page count of 20, for example, 20 results keep it and 13 hide it.
                    loadMoreListAdapter.isEnabled = result.data.size >= Constants.Default.CommentsLoadingCountPerPage
                    mUserPostCommentListAdapter.notifyDataSetChanged()
                }
                is Failure -> {
                    // On failure only the spinner is hidden. lastPageLoaded is unchanged, so the
                    // next request asks for the same page again.
                    loadingProgressListAdapter.isEnabled = false
                }
            }
        }
    }

    override fun onUserPostContactTouched(userPost: UserPostConnection) {
        MusicianHomeActivity.launchIntentForProfile(requireActivity(), userPost.profile)
    }

    override fun onUserPostPlayVideoTouched(userPost: UserPostVideo) {
        // Opens the video's watch URL with ACTION_VIEW, so any app that handles the link can play
        // it, and also passes the ID as a "VIDEO_ID" extra.
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://youtube.com/watch?v=" + userPost.videoID)
        )
        intent.putExtra("VIDEO_ID", userPost.videoID)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(getString(R.string.activity_youtube_player_unavailable_dialog_title))
            builder.setMessage(getString(R.string.activity_youtube_player_unavailable_dialog_message))
            builder.setCancelable(false)
            builder.setPositiveButton(
                getString(R.string.dialog_option_ok), null
            )
            builder.create().show()
        }
    }
}
