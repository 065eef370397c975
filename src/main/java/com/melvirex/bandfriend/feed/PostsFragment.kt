/*
 * Shows the user-post feed in a RecyclerView and turns row taps (likes, options, profiles, photos,
 * videos, sharing, details) into dialogs, navigation or network calls. Feed contents and loading
 * state come from an activity-scoped PostsViewModel, and feed choices from FeedMenuViewModel are
 * passed into it. Each feed type change retitles the action bar, reloads the first page and
 * reports to analytics. A post adapter and a loading-row adapter are chained in a ConcatAdapter,
 * and the loading state switches between the loading row, the refresh spinner, the full-screen
 * loading view and the no-results view. The floating post menu opens text, photo, video and audio
 * composers, and photo picks return through onActivityResult as a file that is decoded and sent to
 * PostStatusActivity.
 */
package com.melvirex.bandfriend.feed

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.view.HapticFeedbackConstants
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.dhaval2404.imagepicker.ImagePicker
import com.github.dhaval2404.imagepicker.constant.ImageProvider
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.analytics.AnalyticsInterface
import com.melvirex.bandfriend.app.AppRating
import com.melvirex.bandfriend.controller.FacebookController
import com.melvirex.bandfriend.controller.PostController
import com.melvirex.bandfriend.databinding.ActivityPostsBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.FeedType
import com.melvirex.bandfriend.model.S3Photo
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.model.UserPhoto
import com.melvirex.bandfriend.model.UserPost
import com.melvirex.bandfriend.model.UserPostConnection
import com.melvirex.bandfriend.model.UserPostPhoto
import com.melvirex.bandfriend.model.UserPostVideo
import com.melvirex.bandfriend.network.FeedService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.preferences.UserPreferences
import com.melvirex.bandfriend.profile.musician.MusicianHomeActivity
import com.melvirex.bandfriend.ui.activities.MainActivity
import com.melvirex.bandfriend.ui.activities.PostStatusActivity
import com.melvirex.bandfriend.ui.activities.ProfilePhotoActivity
import com.melvirex.bandfriend.ui.activities.SoundCloudSearchActivity
import com.melvirex.bandfriend.ui.activities.SoundCloudTracksActivity
import com.melvirex.bandfriend.ui.activities.YouTubeSearchActivity
import com.melvirex.bandfriend.ui.activities.YouTubeVideosActivity
import com.melvirex.bandfriend.ui.adapters.LoadingProgressListAdapter
import com.melvirex.bandfriend.ui.adapters.UserPostRowListener
import com.melvirex.bandfriend.ui.fragments.PostLikesFragment
import com.melvirex.bandfriend.util.Utility

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.disposables.Disposable

import javax.inject.Inject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The four lateinit dependencies are injected by Hilt when the fragment attaches, so every
 * lifecycle callback and row listener below can use them.
 */
@AndroidEntryPoint
class PostsFragment :
    Hilt_PostsFragment(R.layout.activity_posts), UserPostRowListener {

    companion object {
        /**
         * Used both as the picker's compress argument and as the maximum width and height of the
         * result, for camera and gallery picks alike.
         */
        private const val imagePickerMaxResult = 1024
    }

    @Inject
    lateinit var postController: PostController

    @Inject
    lateinit var user: User

    @Inject
    lateinit var analytics: AnalyticsInterface

    /**
     * Holds the app-event subscription; it is created in onViewCreated and disposed in
     * onDestroyView, so each view instance owns exactly one.
     */
    private var disposable: Disposable? = null

    /**
     * Activity-scoped, so the feed menu dialog and this fragment see the same instance and its
     * feedSelected events.
     */
    private val feedMenuViewModel: FeedMenuViewModel by activityViewModels()
    /**
     * Activity-scoped as well, so the loaded posts and feed type outlive this fragment's view and
     * are delivered again to the observers of a recreated view.
     */
    internal val viewModel: PostsViewModel by activityViewModels()

    private val binding by viewBinding(ActivityPostsBinding::bind)
    /**
     * These three are rebuilt on every onViewCreated by the code below and createConcatAdapter;
     * the loading adapter is disabled once a load finishes.
     */
    private var viewManager: RecyclerView.LayoutManager? = null
    private var viewAdapter: UserPostPagedListAdapter? = null
    private var loadingProgressListAdapter: LoadingProgressListAdapter? = null

    @Inject
    lateinit var facebookController: FacebookController

    /**
     * The events are consumed only for side effects, so subscribe takes no arguments.
     * OnPostCreated defers loadFirstPage until the fragment is resumed, so the reload never runs
     * while another screen covers the feed. OnPostDeleted is ignored here, because deletePost
     * removes the post from the view model itself.
     */
    private fun createAppEventsSubscription(): Disposable {
        return postController.appEventFlowable
            .doOnNext { appEvent ->
                when (appEvent) {
                    is PostController.AppEvent.OnPostCreated -> {
                        lifecycleScope.launchWhenResumed {
                            viewModel.loadFirstPage()
                        }
                    }
                    is PostController.AppEvent.OnPostDeleted -> {}
                }
            }
            .subscribe()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onCreateOptionsMenu to be called, which inflates the filter menu.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view starts in the loading state and stays there until the first isLoading update
        // arrives.
        binding.loadingView.root.isVisible = true
        binding.noResultsView.root.isVisible = false

        // LiveData replays its current value to a new observer, so each recreated view also
        // retitles the bar, reloads the first page and logs the feed to analytics again.
        viewModel.feedType.observe(viewLifecycleOwner) { feedType ->
            setFeedTitle(feedType)
            viewModel.loadFirstPage()
            analytics.feedSelected(feedType)
        }

        // A feed menu choice is not loaded from here; it is handed to viewModel.setFeedType.
        feedMenuViewModel.feedSelected.observe(viewLifecycleOwner, { feedType ->
            viewModel.setFeedType(feedType)
        })

        viewManager = LinearLayoutManager(requireContext())
        binding.recyclerView.apply {
            // Tells the RecyclerView that changes to its items do not change its own size.
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = createConcatAdapter()
        }

        // The posts adapter diffs each submitted list against the one it already shows.
        viewModel.userPosts.observe(viewLifecycleOwner) {
            viewAdapter?.submitList(it)
        }

        // When loading ends, the loading row, spinner and loading view are hidden, and no-results
        // is shown only for an empty list. If userPosts has no value yet, no-results is left
        // unchanged. While loading, the full-screen view appears only for a first page over an
        // empty list. For example, pulling to refresh over 20 posts keeps them visible with only
        // the swipe spinner.
        viewModel.isLoading.observe(viewLifecycleOwner) { state ->
            if (!state.isLoading) {
                loadingProgressListAdapter?.isEnabled = false
                binding.swipeRefreshLayout.isRefreshing = false
                binding.loadingView.root.isVisible = false

                viewModel.userPosts.value?.let {
                    if (it.size > 0) {
                        binding.noResultsView.root.isVisible = false
                    } else {
                        binding.noResultsView.root.isVisible = true
                    }
                }
            } else {
                viewModel.userPosts.value?.let {
                    binding.noResultsView.root.isVisible = false
                    if (state.isFirstPage && it.isEmpty()) {
                        binding.loadingView.root.isVisible = true
                    }
                }
            }
            // The options menu is rebuilt after every loading state change.
            activity?.invalidateOptionsMenu()
        }

        // The spinner this starts is stopped by the isLoading observer once loading ends.
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.loadFirstPage()
        }

        // Each compose button starts its action and then collapses the floating post menu.
        binding.buttonText.setOnClickListener {
            val intent = Intent(activity, PostStatusActivity::class.java)
            startActivity(intent)
            binding.postMenu.collapse()
        }

        binding.buttonPhoto.setOnClickListener {
            showPhotoPicker()
            binding.postMenu.collapse()
        }

        binding.buttonVideo.setOnClickListener {
            showVideoPicker()
            binding.postMenu.collapse()
        }

        binding.buttonAudio.setOnClickListener {
            showAudioPicker()
            binding.postMenu.collapse()
        }

        disposable = createAppEventsSubscription()
    }

    /**
     * The safe cast means the title is set only when the host is MainActivity and it has an action
     * bar.
     */
    private fun setFeedTitle(feedType: FeedType) {
        (activity as? MainActivity)?.supportActionBar?.title = feedType.title()
    }

    override fun onResume() {
        super.onResume()

        // Records the feed as the last visited screen each time it is resumed, and reapplies the
        // title on every resume, not only when feedType changes.
        UserPreferences.lastVisitedScreen = UserPreferences.LastVisitedScreen.Feed

        viewModel.feedType
            .value
            ?.let { feedType ->
                setFeedTitle(feedType)
            }
    }

    private fun createConcatAdapter(): ConcatAdapter {
        // The adapter gets the application context and this fragment as its row listener. The
        // posts adapter is added first, so the loading row follows the last post.
        viewAdapter = UserPostPagedListAdapter(requireContext().applicationContext, this, null, false)
        loadingProgressListAdapter = LoadingProgressListAdapter()

        val adapter = ConcatAdapter()
        adapter.addAdapter(viewAdapter!!)
        adapter.addAdapter(loadingProgressListAdapter!!)
        return adapter
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_filter, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The filter action navigates only while the feed screen is the current destination;
        // otherwise the tap is consumed with true. Navigation throws when an action is not valid
        // from the current destination, for example when the menu dialog is already open.
        if (item.itemId == R.id.menu_item_filter) {
            val currentDestination = NavHostFragment.findNavController(this).currentDestination!!

            if (currentDestination.id != R.id.feedScreen) {
                return true
            }

            NavHostFragment.findNavController(this).navigate(R.id.action_feedScreen_to_feedMenuDialog)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen collapses the post menu and stops any audio the rows are playing.
        binding.postMenu.collapse()
        viewAdapter?.stopAudio()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposed so the subscription made by the next onViewCreated does not run alongside this
        // one.
        disposable?.dispose()
        viewManager = null
        loadingProgressListAdapter = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result goes to facebookController first, whatever its request code.
        facebookController.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Both pickers start with request code 2. An OK result gives the picked file's path,
            // which is decoded into a bitmap for startPhotoPost. Cancelled picks are ignored.
            1, 2 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val filePath = ImagePicker.getFilePath(data)!!
                    val bitmap = BitmapFactory.decodeFile(filePath)
                    startPhotoPost(bitmap)
                }
            }
        }
    }

    /**
     * Nothing happens if the fragment has no activity. Otherwise the post is serialized under the
     * "post" argument of the likes dialog.
     */
    override fun onUserPostLikeCountTouched(userPost: UserPost) {
        val supportFragmentManager = activity?.supportFragmentManager ?: return

        val dialogFragment = PostLikesFragment()
        val bundle = Bundle()
        bundle.putString("post", ActivityObjectSerializer.serializeUserPost(userPost))
        dialogFragment.arguments = bundle
        dialogFragment.show(supportFragmentManager, "dialog")
    }

    /**
     * Your own posts offer delete and spam; other posts offer spam and block. Each Pair's first
     * value ties a tapped row to its action whatever its position. For another user's post, row 1
     * has id 2 and so calls blockUser.
     */
    override fun onUserPostOptionsTouched(userPost: UserPost) {
        var index = 0
        val options = arrayListOf<Pair<Int, String>>()

        val deleteOption = Pair(0, getString(R.string.dialog_post_option_delete))
        val spamOption = Pair(1, getString(R.string.dialog_post_option_spam))
        val blockOption = Pair(2, getString(R.string.dialog_post_option_block))

        if (userPost.from.isSelf) {
            options.add(deleteOption)
        }

        options.add(spamOption)

        if (!userPost.from.isSelf) {
            options.add(blockOption)
        }

        // The labels are copied in list order, so the dialog's which index also indexes options.
        val optionsToDisplay = arrayOfNulls<CharSequence>(options.size)

        options.forEach {
            optionsToDisplay[index] = it.second
            index++
        }

        val dialogBuilder = AlertDialog.Builder(activity)
        dialogBuilder.setTitle(getString(R.string.dialog_post_option_title))
        dialogBuilder.setItems(optionsToDisplay) { _, which ->
            when (options[which].first) {
                0 -> deletePost(userPost)
                1 -> flagAsSpam(userPost)
                2 -> blockUser(userPost.from.identifier)
            }
        }
        dialogBuilder.show()
    }

    override fun onUserPostFromTouched(userPost: UserPost) {
        val profile = userPost.from
        MusicianHomeActivity.launchIntentForProfile(activity, profile)
    }

    /**
     * Opens the details screen with the serialized post, the same route a comment tap takes.
     */
    override fun onUserPostDetailsTouched(userPost: UserPost, parentView: View) {
        val action = PostsFragmentDirections
            .actionFeedScreenToDetailsScreen(
                ActivityObjectSerializer.serializeUserPost(
                    userPost
                )
            )
        NavHostFragment.findNavController(this).navigate(action)
    }

    override fun onUserPostPhotoTouched(
        userPost: UserPostPhoto,
        userPhoto: S3Photo,
        sourceView: ImageView
    ) {
        // Requires userPhoto to be a UserPhoto, since it is cast directly. An empty title falls
        // back to the untitled string, and stays null if the fragment has no context.
        var title: String? = (userPhoto as UserPhoto).title

        if (Utility.isEmpty(title)) {
            title = this.context?.resources?.getString(R.string.untitled)
        }

        activity?.let {
            ProfilePhotoActivity.launchIntentForProfile(
                it,
                sourceView,
                userPhoto,
                title
            )
        }
    }

    /**
     * CONTEXT_CLICK exists only from API 23 (M), hence the version check. Already liked posts are
     * unliked; others are liked and count as an app-rating event. The network calls are not
     * awaited, and nothing on the row is changed here.
     */
    override fun onUserPostLikeTouched(userPost: UserPost) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.recyclerView.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
        }

        if (userPost.isLikedBySelf) {
            GlobalScope.launch {
                FeedService().unlikePost(user.identifier, userPost.identifier)
            }
        } else {
            GlobalScope.launch {
                FeedService().likePost(user.identifier, userPost.identifier)
            }
            AppRating.eventTriggered(activity)
        }
    }

    /**
     * Comment taps open the same details screen as onUserPostDetailsTouched.
     */
    override fun onUserPostCommentTouched(userPost: UserPost) {
        val action = PostsFragmentDirections
            .actionFeedScreenToDetailsScreen(
                ActivityObjectSerializer.serializeUserPost(
                    userPost
                )
            )
        NavHostFragment.findNavController(this).navigate(action)
    }

    override fun onUserPostShareTouched(userPost: UserPost) {
        startActivity(
            Intent.createChooser(
                userPost.getShareIntent(activity),
                requireContext().getString(R.string.post_sharing)
            )
        )
    }

    /**
     * The work waits until the fragment is resumed. The post is removed from the view model only
     * when the controller reports success; a failure shows nothing.
     */
    private fun deletePost(post: UserPost) {
        lifecycleScope.launchWhenResumed {
            val successful = postController.deletePost(post)
            if (successful) {
                viewModel.removePost(post)
            }
        }
    }

    /**
     * The thank-you dialog appears only for Result.Success; any other result is dropped without a
     * message.
     */
    private fun flagAsSpam(post: UserPost) {
        lifecycleScope.launchWhenResumed {
            val result = FeedService().flagPost(
                user.identifier,
                post.identifier
            )
            if (result is Result.Success) {
                val dialogBuilder = AlertDialog.Builder(requireContext())
                dialogBuilder.setTitle(R.string.thank_you)
                dialogBuilder.setMessage(R.string.post_feedback_received)
                dialogBuilder.setNeutralButton(R.string.dialog_option_ok) { dialog, _ ->
                    dialog.dismiss()
                }
                dialogBuilder.show()
            }
        }
    }

    /**
     * The block is stored in UserPreferences, then the first page is reloaded.
     */
    private fun blockUser(userID: String) {
        UserPreferences.blockUser(userID)
        viewModel.loadFirstPage(false)
    }

    /**
     * Take a photo is offered only on devices with any camera; without one the list is just pick.
     * Mapping by Pair id keeps row 0 going to the gallery in that case. Nothing is shown if there
     * is no activity.
     */
    private fun showPhotoPicker() {
        var index = 0
        val options = arrayListOf<Pair<Int, String>>()
        val takePhotoOption =
            Pair(0, getString(R.string.activity_user_info_pick_photo_dialog_option_take))
        val pickPhotoOption =
            Pair(1, getString(R.string.activity_user_info_pick_photo_dialog_option_pick))

        activity?.let {
            if (it.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                options.add(takePhotoOption)
            }
            options.add(pickPhotoOption)

            val optionsToDisplay = arrayOfNulls<CharSequence>(options.size)

            options.forEach { option ->
                optionsToDisplay[index] = option.second
                index++
            }

            val dialogBuilder = AlertDialog.Builder(activity)
            dialogBuilder.setTitle(getString(R.string.activity_posts_post_photo_dialog_title))
            dialogBuilder.setItems(optionsToDisplay) { _, which ->
                when (options[which].first) {
                    0 -> launchCameraPicker()
                    1 -> launchGalleryPicker()
                }
            }
            dialogBuilder.show()
        }
    }

    /**
     * Profile videos are offered only when the user's profile has a non-empty YouTube username;
     * search is always offered.
     */
    private fun showVideoPicker() {
        val options = arrayListOf<Pair<Int, String>>()

        val profileVideosOption =
            Pair(0, getString(R.string.activity_posts_post_video_dialog_option_profile))
        val findVideosOption = Pair(1, getString(R.string.activity_posts_post_video_dialog_option_find))

        if (!Utility.isEmpty(user.profile.youTubeUsername)) {
            options.add(profileVideosOption)
        }

        options.add(findVideosOption)

        val optionsToDisplay = arrayOfNulls<CharSequence>(options.size)

        for ((index, item) in options.withIndex()) {
            optionsToDisplay[index] = item.second
        }

        val dialogBuilder = AlertDialog.Builder(activity)
        dialogBuilder.setTitle(getString(R.string.activity_posts_post_video_dialog_title))
        dialogBuilder.setItems(optionsToDisplay) { _, which ->
            when (options[which].first) {
                0 -> openYouTubeChannelVideos()
                1 -> openYouTubeSearch()
            }
        }
        dialogBuilder.show()
    }

    /**
     * Both the YouTube username and the channel ID from the profile are passed to the videos
     * screen.
     */
    private fun openYouTubeChannelVideos() {
        val intent = YouTubeVideosActivity.Intent(
            activity,
            user.profile.youTubeUsername,
            user.profile.youTubeChannelID
        )
        startActivity(intent)
    }

    private fun openYouTubeSearch() {
        val intent = Intent(activity, YouTubeSearchActivity::class.java)
        startActivity(intent)
    }

    /**
     * Mirrors showVideoPicker: profile tracks need a non-empty SoundCloud ID, and search is always
     * offered.
     */
    private fun showAudioPicker() {
        val options = arrayListOf<Pair<Int, String>>()

        val profileAudioOption =
            Pair(0, getString(R.string.activity_posts_post_audio_dialog_option_profile))
        val findAudioOption =
            Pair(1, getString(R.string.activity_posts_post_audio_dialog_option_find))

        if (!Utility.isEmpty(user.profile.soundCloudID)) {
            options.add(profileAudioOption)
        }

        options.add(findAudioOption)

        val optionsToDisplay = arrayOfNulls<CharSequence>(options.size)

        for ((index, item) in options.withIndex()) {
            optionsToDisplay[index] = item.second
        }

        val dialogBuilder = AlertDialog.Builder(activity)
        dialogBuilder.setTitle(getString(R.string.activity_posts_post_audio_dialog_title))
        dialogBuilder.setItems(optionsToDisplay) { _, which ->
            when (options[which].first) {
                0 -> openSoundCloudTracks()
                1 -> openSoundCloudSearch()
            }
        }
        dialogBuilder.show()
    }

    /**
     * Uses the profile's SoundCloud ID and tag.
     */
    private fun openSoundCloudTracks() {
        val intent = SoundCloudTracksActivity.Intent(
            activity,
            user.profile.soundCloudID,
            user.profile.soundCloudTag
        )
        startActivity(intent)
    }

    private fun openSoundCloudSearch() {
        val intent = Intent(activity, SoundCloudSearchActivity::class.java)
        startActivity(intent)
    }

    /**
     * Both pickers use request code 2, which onActivityResult handles along with 1.
     */
    private fun launchCameraPicker() {
        ImagePicker.with(this)
            .provider(ImageProvider.CAMERA)
            .compress(imagePickerMaxResult)
            .maxResultSize(imagePickerMaxResult, imagePickerMaxResult)
            .start(2)
    }

    private fun launchGalleryPicker() {
        ImagePicker.with(this)
            .provider(ImageProvider.GALLERY)
            .compress(imagePickerMaxResult)
            .maxResultSize(imagePickerMaxResult, imagePickerMaxResult)
            .start(2)
    }

    /**
     * The bitmap is wrapped as a UserPhoto of the current user and serialized into the "userPhoto"
     * extra, so PostStatusActivity opens with the photo attached.
     */
    private fun startPhotoPost(bitmap: Bitmap) {
        val userPhoto = UserPhoto.photoWithImage(requireContext(), bitmap, user)
        val intent = Intent(activity, PostStatusActivity::class.java)
        intent.putExtra("userPhoto", ActivityObjectSerializer.serializeUserPhoto(userPhoto))
        startActivity(intent)
    }

    override fun onUserPostContactTouched(userPost: UserPostConnection) {
        val profile = userPost.profile
        MusicianHomeActivity.launchIntentForProfile(activity, profile)
    }

    /**
     * Opens the YouTube watch URL for the video with ACTION_VIEW and also adds a VIDEO_ID extra.
     * If no app can handle it, a dialog that can't be cancelled explains the player is
     * unavailable.
     */
    override fun onUserPostPlayVideoTouched(userPost: UserPostVideo) {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://youtube.com/watch?v=" + userPost.videoID)
        )
        intent.putExtra("VIDEO_ID", userPost.videoID)
        try {
            startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            val dialogBuilder = AlertDialog.Builder(activity)
            dialogBuilder.setTitle(getString(R.string.activity_youtube_player_unavailable_dialog_title))
            dialogBuilder.setMessage(getString(R.string.activity_youtube_player_unavailable_dialog_message))
            dialogBuilder.setCancelable(false)
            dialogBuilder.setPositiveButton(getString(R.string.dialog_option_ok), null)
            dialogBuilder.create().show()
        }
    }
}
