/*
 * Shows one profile's posts in a paged list and handles taps on each post row. onCreate reads the
 * profile from the arguments. onViewCreated builds the list and a scroll listener that asks for
 * the next page near the end. loadPage picks the endpoint for own posts or someone else's posts,
 * then puts the results into mUserPosts and updates the paging state. A local broadcast reloads
 * from page 1. The row callbacks open dialogs or activities, or send like, delete and flag
 * requests.
 */
package com.melvirex.bandfriend.ui.fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.app.AppRating
import com.melvirex.bandfriend.config.Constants
import com.melvirex.bandfriend.controller.PostController
import com.melvirex.bandfriend.databinding.FragmentMusicianPostsPageBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.S3Photo
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.model.UserPhoto
import com.melvirex.bandfriend.model.UserPost
import com.melvirex.bandfriend.model.UserPostConnection
import com.melvirex.bandfriend.model.UserPostPhoto
import com.melvirex.bandfriend.model.UserPostVideo
import com.melvirex.bandfriend.network.FeedService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.profile.musician.MusicianHomeActivity
import com.melvirex.bandfriend.ui.activities.PostDetailsActivity
import com.melvirex.bandfriend.ui.activities.ProfilePhotoActivity
import com.melvirex.bandfriend.ui.adapters.LoadingProgressListAdapter
import com.melvirex.bandfriend.ui.adapters.UserPostListAdapter
import com.melvirex.bandfriend.ui.adapters.UserPostRowListener
import com.melvirex.bandfriend.util.Utility
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Acts as the UserPostRowListener for every row of its own list adapter. Its injected user and
 * postController are used by loading and by row actions.
 */
@AndroidEntryPoint
class MusicianPostsPageFragment :
    Hilt_MusicianPostsPageFragment(R.layout.fragment_musician_posts_page),
    UserPostRowListener {
    private val binding by viewBinding(FragmentMusicianPostsPageBinding::bind)

    /**
     * Holds every loaded page in order. Only a successful page-1 load clears it. It is a fragment
     * field, so it keeps its posts when the view is destroyed and recreated.
     */
    private var mUserPosts = ArrayList<UserPost>()
    /**
     * Set only for pages after the first and cleared when that request succeeds or fails. The
     * scroll listener checks it so the same page is not requested twice.
     */
    private var mIsLoadingMore = false
    private var mViewLoadMore: View? = null
    /**
     * Page number of the last successful load, starting at 0. A failed request leaves it
     * unchanged, so the next scroll asks for the same page again.
     */
    private var lastPageLoaded = 0
    /**
     * Becomes false when the list reaches the maximum count or a page comes back short. For
     * example, with a page size of 20, a page returning 12 items stops further paging.
     */
    private var mCanLoadMore = true

    private lateinit var mListAdapter: UserPostListAdapter
    private lateinit var loadingProgressListAdapter: LoadingProgressListAdapter
    /**
     * Set in onCreate from the "profile" argument. Its identifier decides which feed endpoint
     * loadPage calls.
     */
    internal lateinit var mProfile: Profile

    /**
     * Its identifier is sent with every feed request and compared with mProfile to tell own posts
     * from someone else's.
     */
    @Inject lateinit var user: User
    @Inject lateinit var postController: PostController

    // Reloads the posts once the profile has been loaded
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Any matching broadcast restarts the list from page 1, replacing the current posts.
        override fun onReceive(context: Context, intent: Intent) {
            showLoading()
        }
    }

    /**
     * Releases what the view set up: playing audio stops, and the receiver registered in
     * onViewCreated is removed, so each view registers it only once.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mListAdapter.stopAudio()
        LocalBroadcastManager
            .getInstance(requireContext())
            .unregisterReceiver(mMessageReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The caller must put a serialized profile under "profile". A missing value makes the !!
        // throw here.
        val profileSerialized = requireArguments().getString("profile")!!
        mProfile = ActivityObjectSerializer.deserializeProfile(profileSerialized)
    }

    override fun onDetach() {
        super.onDetach()
        mListAdapter.stopAudio()
    }

    /**
     * Audio also stops on pause, onDetach and onDestroyView, so nothing keeps playing once the
     * fragment leaves the screen.
     */
    override fun onPause() {
        super.onPause()
        mListAdapter.stopAudio()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val activity: Activity = requireActivity()
        mViewLoadMore = activity.getLayoutInflater()
            .inflate(R.layout.view_loading_more, null, false)
        // The list and the empty view stay hidden until showLoading or a load result picks which
        // one to show.
        binding.recyclerView.visibility = View.GONE
        binding.viewNoResults.root.visibility = View.GONE
        val layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.layoutManager = layoutManager

        binding.recyclerView.adapter = buildConcatAdapter()
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                // Counts only post rows, not the progress row. For example, with 30 posts, loading
                // starts once position 24 or later is visible. Upward scrolls, a request already
                // in flight or a finished feed all stop it.
                if (layoutManager.findLastVisibleItemPosition() >= mListAdapter.getItemCount() - 1 - 5) {
                    if (dy < 0) return
                    if (mIsLoadingMore) return
                    if (!mCanLoadMore) return
                    loadNextPage()
                }
            }
        })
        if (mUserPosts.isEmpty()) {
            showLoading()
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.viewNoResults.root.visibility = View.GONE
            binding.viewLoading.root.visibility = View.GONE
        }
        showLoading()
        // Paired with the unregister call in onDestroyView. Posting this action reloads the posts
        // through showLoading.
        LocalBroadcastManager
            .getInstance(requireContext())
            .registerReceiver(mMessageReceiver, IntentFilter("Profile.NotificationProfileLoaded"))
    }

    /**
     * Puts the posts adapter first and the progress adapter second, so the progress row sits after
     * the last post. This also initialises mListAdapter, which onPause, onDetach and loadPage use
     * later.
     */
    private fun buildConcatAdapter(): ConcatAdapter {
        mListAdapter =
            UserPostListAdapter(requireContext(), mUserPosts, this,null,false)
        loadingProgressListAdapter = LoadingProgressListAdapter()
        return ConcatAdapter().apply {
            addAdapter(mListAdapter)
            addAdapter(loadingProgressListAdapter)
        }
    }

    /**
     * Hides the list, shows the full-screen loader and requests page 1. A successful result
     * replaces all current posts.
     */
    fun showLoading() {
        binding.recyclerView.visibility = View.GONE
        binding.viewLoading.root.visibility = View.VISIBLE
        binding.viewNoResults.root.visibility = View.GONE
        loadPage(1)
    }

    private fun loadNextPage() {
        loadPage(lastPageLoaded + 1)
    }

    /**
     * Keeps posts that are already loaded on screen. The no-results view shows only when nothing
     * has loaded. Clearing mIsLoadingMore lets a later scroll try again.
     */
    private fun showLoadFailure() {
        loadingProgressListAdapter.isEnabled = false
        mIsLoadingMore = false
        binding.viewLoading.root.visibility = View.GONE
        binding.recyclerView.visibility = if (mUserPosts.isEmpty()) View.GONE else View.VISIBLE
        binding.viewNoResults.root.visibility = if (mUserPosts.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun loadPage(page: Int) {
        // Only pages after the first set the loading-more guard. It is cleared when a result
        // arrives.
        if (page > 1) {
            mIsLoadingMore = true
        }
        // The progress row is shown for every request and hidden again when it finishes.
        loadingProgressListAdapter.isEnabled = true
        // On your own profile, the user object goes to getMyPostsPaged. On any other profile, both
        // identifiers go to getPostsPaged. launchWhenResumed suspends the block while the fragment
        // is below the resumed state.
        if (user.identifier.equals(mProfile.identifier)){
            lifecycleScope.launchWhenResumed {
                when (val result = FeedService().getMyPostsPaged(user, page, Constants.Default.PostsLoadingCountPerPage)) {
                    is Result.Success<List<UserPost>> -> {
                        val items = result.data

                        loadingProgressListAdapter.isEnabled = false

                        binding.viewLoading.root.visibility = View.GONE
                        binding.recyclerView.visibility = View.VISIBLE
                        mIsLoadingMore = false
                        // The list is cleared only after page 1 succeeds. A failed reload leaves
                        // the old posts in place.
                        if (page == 1) {
                            mUserPosts.clear()
                        }
                        mUserPosts.addAll(items)
                        mListAdapter.items = mUserPosts
                        lastPageLoaded = page
                        // Compares the running total with the maximum and this page's size with
                        // the requested page size. For example, with a maximum of 100, 100 loaded
                        // posts stop paging even if the last page was full.
                        mCanLoadMore = (mUserPosts.size < Constants.Default.MaxPostsLoadingCount && items.size >= Constants.Default.PostsLoadingCountPerPage)
                        if (mUserPosts.size > 0) {
                            binding.viewNoResults.root.visibility = View.GONE
                            binding.viewLoading.root.visibility = View.GONE
                            binding.recyclerView.visibility = View.VISIBLE
                        } else {
                            binding.viewNoResults.root.visibility = View.VISIBLE
                            binding.viewLoading.root.visibility = View.GONE
                            binding.recyclerView.visibility = View.GONE
                        }
                        // Rebinds every row, because pages can be added and the whole list can be
                        // replaced.
                        mListAdapter.notifyDataSetChanged()
                        // After a reload, scrolls to the top so the new first page is shown from
                        // its start.
                        if (page == 1) {
                            val layoutManager = binding.recyclerView.layoutManager
                            layoutManager?.scrollToPosition(0)
                        }
                    }
                    is Result.Failure -> showLoadFailure()
                }
            }
        } else {
            lifecycleScope.launchWhenResumed {
                // Handles the result exactly like the own-posts branch above. A change to one
                // branch has to be copied to the other.
                when (val result = FeedService().getPostsPaged(user.identifier, mProfile.identifier, page, Constants.Default.PostsLoadingCountPerPage)) {
                    is Result.Success<List<UserPost>> -> {
                        val items = result.data

                        loadingProgressListAdapter.isEnabled = false

                        binding.viewLoading.root.visibility = View.GONE
                        binding.recyclerView.visibility = View.VISIBLE
                        mIsLoadingMore = false
                        if (page == 1) {
                            mUserPosts.clear()
                        }
                        mUserPosts.addAll(items)
                        mListAdapter.items = mUserPosts
                        lastPageLoaded = page
                        mCanLoadMore = (mUserPosts.size < Constants.Default.MaxPostsLoadingCount && items.size >= Constants.Default.PostsLoadingCountPerPage)
                        if (mUserPosts.size > 0) {
                            binding.viewNoResults.root.visibility = View.GONE
                            binding.viewLoading.root.visibility = View.GONE
                            binding.recyclerView.visibility = View.VISIBLE
                        } else {
                            binding.viewNoResults.root.visibility = View.VISIBLE
                            binding.viewLoading.root.visibility = View.GONE
                            binding.recyclerView.visibility = View.GONE
                        }
                        mListAdapter.notifyDataSetChanged()
                        if (page == 1) {
                            val layoutManager = binding.recyclerView.layoutManager
                            layoutManager?.scrollToPosition(0)
                        }
                    }
                    is Result.Failure -> showLoadFailure()
                }
            }
        }
    }

    /**
     * Opens PostLikesFragment as a dialog, with the post serialized under "post".
     */
    override fun onUserPostLikeCountTouched(userPost: UserPost) {
        val activity = requireActivity()
        val supportFragmentManager = activity.supportFragmentManager
        val postLikesFragment = PostLikesFragment()
        val bundle = Bundle()
        bundle.putString("post", ActivityObjectSerializer.serializeUserPost(userPost))
        postLikesFragment.arguments = bundle
        postLikesFragment.show(supportFragmentManager, "dialog")
    }

    /**
     * Only posts from the user themself get the delete option. Every post gets the spam option.
     * The first value of each Pair is the action code and the second is its label.
     */
    override fun onUserPostOptionsTouched(userPost: UserPost) {
        val pickerOptions: MutableList<Pair<Int, String>> = ArrayList<Pair<Int, String>>()
        if (userPost.from.isSelf) {
            pickerOptions.add(
                Pair<Int, String>(
                    0,
                    getString(R.string.dialog_post_option_delete)
                )
            )
        }
        pickerOptions.add(
            Pair<Int, String>(
                1,
                getString(R.string.dialog_post_option_spam)
            )
        )
        var i = 0
        val pickerItems: Array<CharSequence?> = arrayOfNulls(pickerOptions.size)
        // Copies the labels in the same order as pickerOptions, so a tapped index points back to
        // the matching Pair.
        for (pickerOption in pickerOptions) pickerItems[i++] = pickerOption.second
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(getString(R.string.dialog_post_option_title))
        builder.setItems(pickerItems,
            object : DialogInterface.OnClickListener {
                override fun onClick(
                    di: DialogInterface,
                    i: Int
                ) {
                    // The action is chosen by the code, not the position. For example, on someone
                    // else's post the only item is at index 0 and has code 1, so it flags the post
                    // as spam.
                    val option = pickerOptions[i]
                    when (option.first) {
                        0 -> {
                            deletePost(userPost)
                        }
                        1 -> {
                            flagAsSpam(userPost)
                        }
                    }
                }
            })
        builder.show()
    }

    /**
     * Taps on a post's author do nothing in this list.
     */
    override fun onUserPostFromTouched(userPost: UserPost) {
    }

    override fun onUserPostDetailsTouched(
        userPost: UserPost,
        parentView: View
    ) {
        val intent = Intent(activity, PostDetailsActivity::class.java)
        intent.putExtra("post",
            ActivityObjectSerializer.serializeUserPost(userPost))
        // Opens the post details with the serialized post under "post" and request code 0.
        startActivityForResult(intent, 0)
    }

    override fun onUserPostPhotoTouched(
        userPost: UserPostPhoto,
        userPhoto: S3Photo,
        sourceView: ImageView
    ) {
        // The photo must be a UserPhoto, or this cast throws ClassCastException. An empty title is
        // replaced by the untitled string.
        userPhoto as UserPhoto
        val title: String? = userPhoto.title
        ProfilePhotoActivity.launchIntentForProfile(
            requireActivity(), sourceView, userPhoto, if (Utility.isEmpty(
                    title
                )
            ) requireContext().getString(R.string.untitled) else title
        )
    }

    override fun onUserPostLikeTouched(userPost: UserPost) {
        // CONTEXT_CLICK needs API 23 (M), so older devices get no haptic feedback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.recyclerView.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
        }
        // isLikedBySelf decides between unlike and like. Both requests run in GlobalScope, so they
        // outlive the fragment. Their results are not checked, and the post in the list is not
        // changed here. Only a like triggers the rating event.
        if (userPost.isLikedBySelf) {
            GlobalScope.launch {
                FeedService().unlikePost(
                    user.identifier,
                    userPost.identifier
                )
            }
        } else {
            GlobalScope.launch {
                FeedService().likePost(
                    user.identifier,
                    userPost.identifier
                )
            }
            AppRating.eventTriggered(activity)
        }
    }

    /**
     * Opens the same details screen as a row tap, but without a request code.
     */
    override fun onUserPostCommentTouched(userPost: UserPost) {
        val intent = Intent(activity, PostDetailsActivity::class.java)
        intent.putExtra("post", ActivityObjectSerializer.serializeUserPost(userPost))
        startActivity(intent)
    }

    /**
     * Wraps the post's share intent in a chooser titled with the sharing string.
     */
    override fun onUserPostShareTouched(userPost: UserPost) {
        startActivity(
            Intent.createChooser(
                userPost.getShareIntent(activity),
                requireContext().getString(R.string.post_sharing)
            )
        )
    }

    /**
     * The post is removed only if the controller reports success. Removal goes by equality with
     * the post from the list, and then the whole list is rebound.
     */
    private fun deletePost(post: UserPost) {
        lifecycleScope.launchWhenResumed {
            val successfullyDeleted = postController.deletePost(post)
            if (successfullyDeleted) {
                mUserPosts.remove(post)
                mListAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The thank-you dialog appears only on Result.Success. A failed flag shows nothing.
     */
    private fun flagAsSpam(post: UserPost) {
        lifecycleScope.launchWhenResumed {
            val result = FeedService().flagPost(
                user.identifier,
                post.identifier
            )
            if (result is Result.Success) {
                val builder = AlertDialog.Builder(requireContext())
                builder.setTitle(R.string.thank_you)
                builder.setMessage(R.string.post_feedback_received)
                builder.setNeutralButton(R.string.dialog_option_ok, DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                })
                builder.show()
            }
        }
    }

    /**
     * Opens the profile that belongs to a connection post.
     */
    override fun onUserPostContactTouched(userPost: UserPostConnection) {
        val profile = userPost.profile
        MusicianHomeActivity.launchIntentForProfile(activity, profile)
    }


    /**
     * Opens the video through ACTION_VIEW with the video ID in the URL and as an extra. If no app
     * can handle it, startActivity throws ActivityNotFoundException, and a non-cancelable dialog
     * explains that the player is unavailable.
     */
    override fun onUserPostPlayVideoTouched(userPost: UserPostVideo) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://youtube.com/watch?v=" + userPost.videoID))
        intent.putExtra("VIDEO_ID", userPost.videoID)
        try {
            startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(getString(R.string.activity_youtube_player_unavailable_dialog_title))
            builder.setMessage(getString(R.string.activity_youtube_player_unavailable_dialog_message))
            builder.setCancelable(false)
            builder.setPositiveButton(getString(R.string.dialog_option_ok), null)
            val youtubeUnavailableDialog = builder.create()
            youtubeUnavailableDialog.show()
        }
    }

    companion object
}
