/*
 * Shows one feed post with its paged comments below it, and lets the signed-in user comment, like,
 * delete, report and share. The post arrives serialized in the "post" extra. onCreate turns it
 * back into an object, stacks the post, comment, load-more and progress rows in one ConcatAdapter,
 * and requests comment page 1. Most network calls run through FeedService inside
 * lifecycleScope.launchWhenResumed, while like toggles are sent on GlobalScope without reading a
 * reply. mUserPost and mComments are shared by every handler and changed in place before the
 * adapters are refreshed. Back and up return the post with RESULT_UPDATE_POST, and a successful
 * delete returns it with RESULT_REMOVE_POST.
 */
package com.melvirex.bandfriend.ui.activities

import android.app.AlertDialog
import android.content.ActivityNotFoundException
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
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.config.Constants
import com.melvirex.bandfriend.controller.PostController
import com.melvirex.bandfriend.databinding.ActivityPostDetailsBinding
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
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.profile.musician.MusicianHomeActivity
import com.melvirex.bandfriend.ui.adapters.LoadMoreListAdapter
import com.melvirex.bandfriend.ui.adapters.LoadingProgressListAdapter
import com.melvirex.bandfriend.ui.adapters.UserPostCommentListAdapter
import com.melvirex.bandfriend.ui.adapters.UserPostListAdapter
import com.melvirex.bandfriend.ui.adapters.UserPostRowListener
import com.melvirex.bandfriend.ui.fragments.PostLikesFragment
import com.melvirex.bandfriend.ui.theme.ThemeController
import com.melvirex.bandfriend.util.Utility
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PostDetailsActivity : Hilt_PostDetailsActivity(), UserPostCommentListAdapter.UserPostCommentRowListener, UserPostRowListener {
    /**
     * Used here only to delete the post.
     */
    @Inject
    lateinit var mPostController: PostController
    /**
     * Signed-in user. Its identifier goes into every FeedService call, and its activation status
     * decides whether commenting is allowed.
     */
    @Inject
    lateinit var user: User
    private lateinit var binding: ActivityPostDetailsBinding
    /**
     * Set once from the intent extra. The post adapter holds this same instance, so comment count
     * changes show after notifyDataSetChanged.
     */
    private lateinit var mUserPost: UserPost
    private lateinit var mUserPostListAdapter: UserPostListAdapter
    private lateinit var mUserPostCommentListAdapter: UserPostCommentListAdapter
    private lateinit var loadMoreListAdapter: LoadMoreListAdapter
    private lateinit var loadingProgressListAdapter: LoadingProgressListAdapter
    /**
     * Number of the last page that loaded successfully, and 0 before the first succeeds. After
     * pages 1 and 2 load, load-more requests page 3.
     */
    private var lastPageLoaded = 0
    /**
     * Set to true when a comment is added or deleted or a like is toggled.
     */
    private var mHasModifiedUserPost = false
    /**
     * Shared by reference with the comment adapter. A newly posted comment goes in at index 0, and
     * loaded pages are appended at the end.
     */
    private var mComments = ArrayList<UserPostComment>()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPostDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushTransition()
        setSupportActionBar(binding.toolbarView.toolbar)
        
        if (supportActionBar != null) {
            supportActionBar!!.setTitle(R.string.activity_title_post_details)
            supportActionBar!!.setHomeButtonEnabled(true)
            supportActionBar!!.setDisplayUseLogoEnabled(false)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        // The caller must put the serialized post under "post". If the extra is missing, !!
        // throws.
        val userPostRaw = intent.getStringExtra("post")
        mUserPost = ActivityObjectSerializer.deserializeUserPost(userPostRaw!!)
        val linearLayoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = linearLayoutManager
        // Must come after mUserPost is set, because createAdapter wraps that post.
        binding.recyclerView.adapter = createAdapter()
        // Send stays disabled while the field is empty. The watcher below keeps it in step with
        // later edits.
        binding.buttonSend.isEnabled = binding.editMessage.length() > 0
        binding.imageChatIndicator.setColorFilter(ContextCompat.getColor(this, R.color.accent))
        binding.buttonSend.isEnabled = binding.editMessage.length() > 0
        binding.editMessage.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                binding.buttonSend.isEnabled = s.length > 0
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        binding.buttonSend.setOnClickListener {
            // A user who is not activated gets a prompt, and nothing is sent.
            if (!checkActivationAndPrompt()) {
                return@setOnClickListener
            }
            // Disabled to stop a second send while the request is pending. Only the text watcher
            // turns it back on. After a success, setText("") leaves the length at 0, so it stays
            // off; after a refusal it stays off until the text is edited.
            binding.buttonSend.isEnabled = false
            val message = binding.editMessage.text.toString()
            // launchWhenResumed holds the block while the activity is paused, so the views are
            // only touched while it is resumed.
            lifecycleScope.launchWhenResumed {
                val result = FeedService().postComment(user.identifier, mUserPost.identifier, message)
                if (result is Result.Success){
                    val hashMap = result.data
                    // A map without "result" means the comment was refused. Its "status" Int is
                    // mapped to a UserPostCommentStatus, and a null or Allowed status ends without
                    // any message.
                    if (!hashMap.containsKey("result")) {
                        val status: UserPostCommentStatus? = UserPostCommentStatus.fromInteger(hashMap["status"] as Int)
                        if (status != null && status !== UserPostCommentStatus.Allowed) {
                            displayUnableToCommentMessage(status)
                        }
                        return@launchWhenResumed
                    }
                    binding.editMessage.setText("")
                    // Inserted at the front so the new comment shows directly under the post.
                    mComments.add(
                        0,
                        hashMap["result"] as UserPostComment
                    )
                    // The post row shows the comment count, so both adapters are refreshed.
                    mUserPost.increaseCommentCount()
                    mUserPostCommentListAdapter.notifyDataSetChanged()
                    mUserPostListAdapter.notifyDataSetChanged()
                    mHasModifiedUserPost = true
                }
            }
        }
        // Runs after createAdapter because loadPage uses loadingProgressListAdapter.
        loadFirstPage()
        ThemeController.applyPaletteToActivity(this)

    }

    /**
     * Builds the four adapters, with the post row first, then comments, then the load-more row and
     * the progress row. loadPage switches those last two on and off through isEnabled. Tapping
     * load-more calls loadMore.
     */
    private fun createAdapter(): ConcatAdapter {
        mUserPostListAdapter = UserPostListAdapter(
            this,
            listOf(mUserPost),
            this,
            null,
            true
        )
        mUserPostCommentListAdapter =
            UserPostCommentListAdapter(mComments, this)

        loadMoreListAdapter =
            LoadMoreListAdapter {
                loadMore()
            }
        loadingProgressListAdapter =
            LoadingProgressListAdapter()

        // The position of the items in the list follows the order in which the adapters are added.
        val adapter = ConcatAdapter()
        adapter.addAdapter(mUserPostListAdapter)
        adapter.addAdapter(mUserPostCommentListAdapter)
        adapter.addAdapter(loadMoreListAdapter)
        adapter.addAdapter(loadingProgressListAdapter)
        return adapter
    }

    /**
     * Shows a non-cancelable dialog whose message matches the refusal reason. Statuses without a
     * branch get only the title. OK closes the activity without setting a result.
     */
    private fun displayUnableToCommentMessage(status: UserPostCommentStatus) {
        val builder = AlertDialog.Builder(this)
        when (status) {
            UserPostCommentStatus.ProfileNotActivated -> builder.setMessage(R.string.commenting_disabled_not_activated)
            UserPostCommentStatus.QuotaExceeded -> builder.setMessage(R.string.commenting_disabled_quota_exceeded)
            UserPostCommentStatus.FlaggedAsSpam -> builder.setMessage(R.string.commenting_disabled_spam)
            UserPostCommentStatus.Disabled -> builder.setMessage(R.string.commenting_disabled)
            else -> {
            }
        }
        builder.setCancelable(false)
        builder.setTitle(R.string.unable_to_comment)
        builder.setPositiveButton(
            getString(R.string.dialog_option_ok)
        ) { dialog, which ->
            finish()
            dismissTransition()
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Returns true only for an Activated user. Any other status shows an information dialog and
     * returns false, so the caller must stop.
     */
    fun checkActivationAndPrompt(): Boolean {
        if (user.getActivationStatus() === User.ActivationStatus.Activated) {
            return true
        }
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.commenting_requires_activation)
        builder.setCancelable(false)
        builder.setTitle(R.string.requires_activation)
        builder.setPositiveButton(
            getString(R.string.dialog_option_ok)
        ) { dialog, which -> }
        val dialog = builder.create()
        dialog.show()
        return false
    }

    /**
     * Stops any audio the post row is playing when the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        mUserPostListAdapter.stopAudio()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                returnUpdatedPost()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Does not call super. Instead it returns the post through returnUpdatedPost, which finishes
     * the activity itself.
     */
    override fun onBackPressed() {
        returnUpdatedPost()
    }

    /**
     * Sends the current post, including any comment count changes, back to the caller.
     */
    private fun returnUpdatedPost() {
        val intent = Intent()
        intent.putExtra("post", ActivityObjectSerializer.serializeUserPost(mUserPost))
        setResult(RESULT_UPDATE_POST, intent)
        finish()
        popTransition()
    }

    /**
     * Tells the caller to drop this post from its list.
     */
    private fun returnRemovedPost() {
        val intent = Intent()
        intent.putExtra("post", ActivityObjectSerializer.serializeUserPost(mUserPost))
        setResult(RESULT_REMOVE_POST, intent)
        finish()
        popTransition()
    }

    override fun onUserPostLikeCountTouched(userPost: UserPost) {
        val fragment = PostLikesFragment()
        val bundle = Bundle()
        bundle.putString("post", ActivityObjectSerializer.serializeUserPost(userPost))
        fragment.arguments = bundle
        fragment.show(supportFragmentManager, "dialog")
    }

    /**
     * Builds the option list with code 0 for delete, offered only on the user's own posts, and
     * code 1 for report. The tapped index is looked up in options instead of being used as a code.
     * On someone else's post, index 0 holds code 1, so it reports.
     */
    override fun onUserPostOptionsTouched(userPost: UserPost) {
        val options: MutableList<Pair<Int, String>> = ArrayList()
        val deleteOption =
            Pair(0, getString(R.string.dialog_post_option_delete))
        val reportOption =
            Pair(1, getString(R.string.dialog_post_option_spam))
        if (userPost.from.isSelf) options.add(deleteOption)
        options.add(reportOption)
        // Copies the labels into the array that AlertDialog.setItems needs.
        val optionStrings = arrayOfNulls<String>(options.size)
        var counter = 0
        for (option in options) {
            optionStrings[counter++] = option.second
        }
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.dialog_post_option_title))
        builder.setItems(optionStrings) { dialog, which ->
            val actionOption = options[which]
            val actionCode = actionOption.first
            if (actionCode == 0) deletePost(userPost) else if (actionCode == 1) flagAsSpam(
                userPost
            )
        }
        builder.show()
    }

    override fun onUserPostFromTouched(userPost: UserPost) {
        val musician = userPost.from
        MusicianHomeActivity.launchIntentForProfile(this, musician)
    }

    override fun onUserPostPhotoTouched(
        userPost: UserPostPhoto,
        userPhoto: S3Photo,
        sourceView: ImageView
    ) {
        // The cast assumes post photos are UserPhoto instances. An empty title is shown as
        // "Untitled".
        val title = (userPhoto as UserPhoto).title
        ProfilePhotoActivity.launchIntentForProfile(
            this,
            sourceView,
            userPhoto,
            if (Utility.isEmpty(title)) "Untitled" else title
        )
    }

    /**
     * Opens the watch URL with ACTION_VIEW. If no installed app can handle it,
     * ActivityNotFoundException is caught and a dialog is shown instead.
     */
    override fun onUserPostPlayVideoTouched(userPost: UserPostVideo) {
        val videoId = userPost.videoID
        val youTubeIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://youtube.com/watch?v=$videoId")
        )
        youTubeIntent.putExtra("VIDEO_ID", videoId)
        try {
            startActivity(youTubeIntent)
        } catch (exception: ActivityNotFoundException) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.activity_youtube_player_unavailable_dialog_title))
            builder.setMessage(getString(R.string.activity_youtube_player_unavailable_dialog_message))
            builder.setCancelable(false)
            builder.setPositiveButton(
                getString(R.string.dialog_option_ok), null
            )
            builder.create().show()
        }
    }

    override fun onUserPostContactTouched(userPost: UserPostConnection) {
        val profile = userPost.profile
        MusicianHomeActivity.launchIntentForProfile(this, profile)
    }

    /**
     * Left empty because the details screen is already showing.
     */
    override fun onUserPostDetailsTouched(userPost: UserPost, parentView: View) {
    }

    override fun onUserPostLikeTouched(userPost: UserPost) {
        // CONTEXT_CLICK exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.recyclerView.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
        }
        mHasModifiedUserPost = true
        // Chooses unlike or like from the isLikedBySelf value passed in. The call runs on
        // GlobalScope, so it outlives the activity, and its result is ignored.
        if (userPost.isLikedBySelf) {
            GlobalScope.launch {
                FeedService().unlikePost(user.identifier, userPost.identifier)
            }
        } else {
            GlobalScope.launch {
                FeedService().likePost(user.identifier, userPost.identifier)
            }
        }
    }

    override fun onUserPostCommentTouched(userPost: UserPost) {
        // Brings up the keyboard for the comment field at the bottom.
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.editMessage, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onUserPostShareTouched(userPost: UserPost) {
        val shareIntent = userPost.getShareIntent(this)
        startActivity(
            Intent.createChooser(
                shareIntent,
                resources.getString(R.string.post_sharing)
            )
        )
    }

    override fun onCommentLikeCountTouched(comment: UserPostComment) {
        val fragment = PostLikesFragment()
        val bundle = Bundle()
        bundle.putString("comment", ActivityObjectSerializer.serializeUserPostComment(comment))
        fragment.arguments = bundle
        fragment.show(supportFragmentManager, "dialog")
    }

    override fun onCommentFromTouched(comment: UserPostComment) {
        val musician = comment.from
        MusicianHomeActivity.launchIntentForProfile(this, musician)
    }

    /**
     * Only the user's own comments open a menu, and that menu has a single delete entry with code
     * 0.
     */
    override fun onCommentDetailsTouched(comment: UserPostComment) {
        val isOwn = comment.from.isSelf
        if (!isOwn) return
        val options: MutableList<Pair<Int, String>> = java.util.ArrayList()
        val deleteOption =
            Pair(0, getString(R.string.dialog_comment_option_delete))
        options.add(deleteOption)
        val optionStrings = arrayOfNulls<String>(options.size)
        var counter = 0
        for (option in options) {
            optionStrings[counter++] = option.second
        }
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.dialog_comment_option_title))
        builder.setItems(optionStrings) { dialog, which ->
            val actionOption = options[which]
            val actionCode = actionOption.first
            if (actionCode == 0) deleteComment(comment)
        }
        builder.show()
    }

    override fun onCommentLikeTouched(comment: UserPostComment) {
        // Toggles the comment like on GlobalScope without waiting for the outcome.
        if (comment.isLikedBySelf) {
            GlobalScope.launch {
                FeedService().unlikePostComment(user.identifier, comment.identifier)
            }
        } else {
            GlobalScope.launch {
                FeedService().likePostComment(user.identifier, comment.identifier)
            }
        }
    }

    /**
     * Returns the post with RESULT_REMOVE_POST only when the controller reports that the delete
     * succeeded.
     */
    private fun deletePost(post: UserPost) {
        lifecycleScope.launchWhenResumed {
            if (mPostController.deletePost(post)) {
                returnRemovedPost()
            }
        }
    }

    /**
     * Changes local state only when the call succeeds and returns true. The count is lowered, the
     * comment is removed, and both adapters refresh. A false result or a failure leaves everything
     * as it was.
     */
    private fun deleteComment(comment: UserPostComment) {
        lifecycleScope.launchWhenResumed {
            val result =FeedService().deleteComment(user.identifier, comment.identifier)
            if (result is Result.Success){
                if (!result.data) return@launchWhenResumed
                mUserPost.decreaseCommentCount()
                mComments.remove(comment)
                mUserPostCommentListAdapter.notifyDataSetChanged()
                mUserPostListAdapter.notifyDataSetChanged()
                mHasModifiedUserPost = true
            }
        }
    }

    /**
     * The thank-you dialog appears only on success. A failure shows nothing.
     */
    private fun flagAsSpam(post: UserPost) {
        lifecycleScope.launchWhenResumed {
            val result =FeedService().flagPost(user.identifier, post.identifier)
            if (result is Result.Success){
                val builder = AlertDialog.Builder(this@PostDetailsActivity)
                builder.setTitle(R.string.thank_you)
                builder.setMessage(R.string.post_feedback_received)
                builder.setNeutralButton(
                    R.string.dialog_option_ok
                ) { dialog, whichButton -> dialog.dismiss() }
                builder.show()
            }
        }
    }

    private fun loadMore() {
        loadNextPage()
    }

    private fun loadFirstPage() {
        loadPage(1)
    }

    private fun loadNextPage() {
        loadPage(lastPageLoaded + 1)
    }

    /**
     * Shows the progress row, then fetches one page of comments. Page 1 clears mComments first, so
     * a reload replaces the list instead of doubling it. Load-more stays visible only if the page
     * came back full: with a page size of N, N items keep it and fewer hide it. A failure hides
     * the progress row and leaves lastPageLoaded unchanged, so the next load-more asks for the
     * same page again.
     */
    private fun loadPage(pageNumber: Int) {
        loadingProgressListAdapter.isEnabled = true
        lifecycleScope.launchWhenResumed {
            val result = FeedService().getPostCommentsPaged(user.identifier, mUserPost.identifier, pageNumber,Constants.Default.CommentsLoadingCountPerPage)
            if (result is Result.Success){
                loadingProgressListAdapter.isEnabled = false
                if (pageNumber == 1) mComments.clear()
                for (thisRepository in result.data) {
                    mComments.add(thisRepository)
                }
                lastPageLoaded = pageNumber
                loadMoreListAdapter.isEnabled = result.data.size >= Constants.Default.CommentsLoadingCountPerPage
                mUserPostCommentListAdapter.notifyDataSetChanged()
            }else if(result is Result.Failure){
                loadingProgressListAdapter.isEnabled = false
            }
        }
    }

    /**
     * Result codes set for the caller, read along with the "post" extra.
     */
    companion object {
        const val RESULT_UPDATE_POST = 1
        const val RESULT_REMOVE_POST = 2
    }
}
