/*
 * Runs the screen where a user writes a status post and attaches either photos, one YouTube video
 * or one SoundCloud track, then sends it through the post controller with a public or private
 * visibility and an optional Twitter flag. Attachment state sits in mutable fields: mTrack, mVideo
 * and mPhotos. The text watcher, the image picker results and the photo viewer results all change
 * these fields. updatePreviews then redraws the preview area from them, and the options menu is
 * invalidated so onPrepareOptionsMenu can re-evaluate the Post and Add Photo items. A server check
 * of the user's posting status runs once the activity is resumed, and until it returns Allowed the
 * Post item stays disabled. Submitting picks one post type by priority (track, then video, then
 * photos, then plain text), starts the upload and finishes the activity.
 */
package com.melvirex.bandfriend.ui.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Pair
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.github.dhaval2404.imagepicker.ImagePicker
import com.github.dhaval2404.imagepicker.constant.ImageProvider
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.analytics.AnalyticsInterface
import com.melvirex.bandfriend.app.AppRating
import com.melvirex.bandfriend.config.Constants
import com.melvirex.bandfriend.controller.FacebookController
import com.melvirex.bandfriend.controller.PostController
import com.melvirex.bandfriend.controller.TwitterController
import com.melvirex.bandfriend.databinding.ActivityPostStatusBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.SoundCloudTrack
import com.melvirex.bandfriend.model.UserPhoto
import com.melvirex.bandfriend.model.UserPost
import com.melvirex.bandfriend.model.YouTubeVideo
import com.melvirex.bandfriend.network.FeedService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.SoundCloudService
import com.melvirex.bandfriend.network.YouTubeService
import com.melvirex.bandfriend.preferences.UserPreferences
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.ui.util.ProgressHUD
import com.melvirex.bandfriend.util.ImageUtils
import com.melvirex.bandfriend.util.Utility
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * An activity that allows users to submit a status update, optionally with photos, a YouTube video
 * or a SoundCloud track. This can optionally be set to post to the users Twitter account.
 */
@AndroidEntryPoint
class PostStatusActivity : Hilt_PostStatusActivity() {

    /**
     * Receives the pasted-link events sent after a YouTube or SoundCloud lookup succeeds.
     */
    @Inject
    lateinit var analytics: AnalyticsInterface

    private lateinit var binding : ActivityPostStatusBinding
    /**
     * Text colour of the remaining-characters label as inflated, kept so the label can return from
     * red to normal once the text is back within the limit.
     */
    private var defaultTextColor: Int = 0

    /**
     * Starts as Pending, so the Post item stays disabled until the server check in onCreate stores
     * a status; if that check fails, the value stays Pending.
     */
    private var mPostStatus = UserPost.UserPostStatus.Pending
    /**
     * True means the post is sent with Public visibility and false with Private; onCreate sets it
     * to true and the visibility button flips it.
     */
    private var mPostPublic: Boolean = false
    private var mTrack: SoundCloudTrack? = null
    private var mVideo: YouTubeVideo? = null
    /**
     * Photos attached to the post. It is cleared when a video or track link resolves, appended by
     * addPhotoBitmap and replaced wholesale by the photo viewer's result.
     */
    private var mPhotos = ArrayList<UserPhoto>()

    /**
     * Both share flags drive the toggle buttons' look in showOfflineSnackbar; only mPostOnTwitter
     * is passed on to the post controller.
     */
    var mPostOnFacebook: Boolean = false
    var mPostOnTwitter: Boolean = false
    /**
     * Written to and read back from the instance-state bundle as a string under the key
     * "imageUri".
     */
    private var imageUri: Uri? = null
    /**
     * Loading indicator shown while an account is being linked; the Twitter path dismisses it and
     * sets it back to null when linking completes.
     */
    internal var mProgressHUD: ProgressHUD? = null

    @Inject
    lateinit var facebookController: FacebookController

    @Inject
    lateinit var twitterController: TwitterController

    @Inject
    lateinit var  postController: PostController

    @Inject
    lateinit var userRepository: UserRepository

    /**
     * {@inheritDoc}
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPostStatusBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        presentTransition()

        setSupportActionBar(binding.toolbarView.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setTitle(R.string.activity_title_post_status)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayUseLogoEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        }

        // All three photo slots start hidden; a slot becomes visible only when a photo occupies
        // it.
        binding.imagePhoto1.visibility = View.GONE
        binding.imagePhoto2.visibility = View.GONE
        binding.imagePhoto3.visibility = View.GONE

        // Read any track/video passed
        if (intent.hasExtra("track")) {
            // Attachments arrive as serialized strings under the extras "track" and "video"; when
            // both are present, both fields are set, and track takes priority in previews and on
            // submit.
            val track = intent.getStringExtra("track")
            mTrack = ActivityObjectSerializer.deserializeSoundCloudTrack(track)
        }
        if (intent.hasExtra("video")) {
            val video = intent.getStringExtra("video")
            mVideo = ActivityObjectSerializer.deserializeYouTubeVideo(video)
        }

        // Show a preview of the photo passed
        val photo = intent.getStringExtra("userPhoto")
        // An optional pre-attached photo arrives under "userPhoto"; it is added to mPhotos and
        // shown in the first slot right away.
        if (!Utility.isEmpty(photo)) {
            val userPhoto = ActivityObjectSerializer.deserializeUserPhoto(photo)
            mPhotos.add(userPhoto)
            binding.imagePhoto1.setImageBitmap(userPhoto.getBitmap(this))
            binding.imagePhoto1.visibility = View.VISIBLE
        }

        // Facebook sharing always starts off, Twitter sharing starts from the saved user
        // preference, and visibility starts as public to match the content description set next.
        mPostOnFacebook = false
        mPostOnTwitter = UserPreferences.postStatusOnTwitter
        mPostPublic = true

        binding.buttonToggleVisibility.contentDescription = resources.getString(R.string.post_visibility_public)
        // The watcher's link scanning only looks at the span inserted by each edit, so a link is
        // found when it is pasted as one chunk, not when it is typed one character at a time.
        binding.editText2.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Scan for YouTube links in text
                parseYouTubeLink(s.subSequence(start, start + count).toString())
                // Scan for SoundCloud links in text
                parseSoundCloudLink(s.subSequence(start, start + count).toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Runs after every edit, including the link removals done by the parsers, so the
            // counter and the Post item stay current.
            override fun afterTextChanged(s: Editable) {
                updateCharacterCount()
            }
        })
        // Turning Facebook on needs a stored Facebook ID on the profile; without one, the link
        // dialog decides the outcome instead of setting the flag here. Turning it off always
        // succeeds.
        binding.buttonToggleFacebook.setOnClickListener { v ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
            }

            val postOnFacebook = !mPostOnFacebook
            if (postOnFacebook) {
                // Make sure the user has granted us access to their Facebook information
                val user = userRepository.user!!
                // userRepository.user is force-unwrapped here, so this listener throws when no
                // user is loaded.
                if (Utility.isEmpty(user.profile.facebookID)) {
                    showLinkFacebookDialog()
                } else {
                    mPostOnFacebook = postOnFacebook
                    showOfflineSnackbar()
                }
            }
            else {
                mPostOnFacebook = postOnFacebook
                showOfflineSnackbar()
            }
        }

        // Same flow as the Facebook toggle, but it checks the profile's Twitter ID and offers
        // Twitter linking instead.
        binding.buttonToggleTwitter.setOnClickListener { v ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
            }

            val postOnTwitter = !mPostOnTwitter
            if (postOnTwitter) {
                // Make sure the user has granted us access to their Twitter information
                val user = userRepository.user!!
                if (Utility.isEmpty(user.profile.twitterID)) {
                    showLinkTwitterDialog()
                } else {
                    mPostOnTwitter = postOnTwitter
                    showOfflineSnackbar()
                }
            }
            else {
                mPostOnTwitter = postOnTwitter;
                showOfflineSnackbar();
            }
        }

        // Flips visibility and swaps the icon and content description: an earth icon for public
        // and a group icon for private. A centred toast announces the new state.
        binding.buttonToggleVisibility.setOnClickListener { v ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
            }

            val postPublic = !mPostPublic;

            mPostPublic = postPublic;
            if (mPostPublic) {
                binding.buttonToggleVisibility.contentDescription = resources.getString(R.string.post_visibility_public)
                binding
                    .buttonToggleVisibility
                    .setImageResource(R.drawable.ic_earth_white_24dp)

                val toast = Toast.makeText(this@PostStatusActivity, R.string.post_visibility_public, Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
            else {
                binding.buttonToggleVisibility.contentDescription = resources.getString(R.string.post_visibility_private)
                binding
                    .buttonToggleVisibility
                    .setImageResource(R.drawable.ic_account_multiple_white_24dp)

                val toast = Toast.makeText(this@PostStatusActivity, R.string.post_visibility_private, Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
        }

        // Opens the track's permalink in an external viewer; this view is visible only when a
        // track preview is shown, and mTrack is force-unwrapped.
        binding.viewAudio.setOnClickListener {
            val openLinkIntent = Intent(Intent.ACTION_VIEW)
            openLinkIntent.data = Uri.parse(mTrack!!.permalinkURL)
            startActivity(openLinkIntent)
        }

        // Opens the video's URL in an external viewer; it relies on mVideo being set whenever this
        // view is visible.
        binding.viewVideo.setOnClickListener {
            val openLinkIntent = Intent(Intent.ACTION_VIEW)
            openLinkIntent.data = Uri.parse(mVideo!!.url())
            startActivity(openLinkIntent)
        }

        // Each slot opens the photo viewer at the matching list index with request code 3; the
        // slot is visible only when mPhotos has that many entries, so the index exists.
        binding.imagePhoto1.setOnClickListener {
            val intent = UserPhotoActivity.intentWithOptions(this@PostStatusActivity, mPhotos, mPhotos[0], true, true, true)
            startActivityForResult(intent, 3)
        }

        binding.imagePhoto2.setOnClickListener {
            val intent = UserPhotoActivity.intentWithOptions(this@PostStatusActivity, mPhotos, mPhotos[1], true, true, true)
            startActivityForResult(intent, 3)
        }

        binding.imagePhoto3.setOnClickListener {
            val intent = UserPhotoActivity.intentWithOptions(this@PostStatusActivity, mPhotos, mPhotos[2], true, true, true)
            startActivityForResult(intent, 3)
        }

        // Applies the same inset on both sides of the bottom toolbar.
        val margin = resources.getDimensionPixelSize(R.dimen.bottom_toolbar_margin)
        binding.toolbarBottom.setContentInsetsAbsolute(margin, margin);
        // The colour must be captured before the first updateCharacterCount call, because that
        // call may set the label red and the red would then be stored as the default.
        defaultTextColor = binding.textRemainingCharacters.currentTextColor;
        updateCharacterCount();

        // Check whether the user is currently allowed to post; if not, explain why
        lifecycleScope.launchWhenResumed {
            // Uses the loaded user's identifier and force-unwraps the user, so this throws when no
            // user is present.
            val service = FeedService()
            val identifier = userRepository.user!!
            val identifierInt = identifier.identifier
            when (val result = service.getPostStatus(identifierInt)) {
                is Result.Success -> {
                    // Any status other than Allowed shows the blocking dialog, whose only button
                    // closes the screen.
                    if (result.data != UserPost.UserPostStatus.Allowed) {
                        showStatusBlockedDialog(result.data)
                    }
                    // The status is stored even when it is blocked, and the menu is invalidated so
                    // the Post and Add Photo items reflect it.
                    mPostStatus = result.data
                    invalidateOptionsMenu()
                }
                is Result.Failure -> {
                    // Do nothing
                }
            }
        }

        // By default, don't post on facebook and use the users settings for Twitter
        mPostOnFacebook = false
        mPostOnTwitter = UserPreferences.postStatusOnTwitter

        // Brings both share buttons in line with the flags set just above.
        showOfflineSnackbar()
        // Draws previews for any attachment read from the intent.
        updatePreviews()
    }

    /**
     * Every new intent delivered to this activity is also handed to the Twitter controller.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        twitterController.onNewIntent(intent)
    }

    /**
     * Despite its name, this only restyles the Facebook and Twitter toggle buttons. Each icon is
     * always tinted white, and the background is the brand colour when the flag is on or clear
     * when it is off. Only the Twitter button also swaps its content description.
     */
    fun showOfflineSnackbar() {
        if (mPostOnFacebook) {
            binding.buttonToggleFacebook.setImageDrawable(ImageUtils.getTintedDrawable(this, R.drawable.ic_facebook_box_white_24dp, android.R.color.white))
            binding.buttonToggleFacebook.setBackgroundColor(ContextCompat.getColor(this, R.color.facebook_blue))
        }
        else {
            binding.buttonToggleFacebook.setImageDrawable(ImageUtils.getTintedDrawable(this, R.drawable.ic_facebook_box_white_24dp, android.R.color.white))
            binding.buttonToggleFacebook.setBackgroundColor(ContextCompat.getColor(this, R.color.clear))
        }

        if (mPostOnTwitter) {
            binding.buttonToggleTwitter.setContentDescription(resources.getString(R.string.disable_post_twitter))
            binding.buttonToggleTwitter.setImageDrawable(ImageUtils.getTintedDrawable(this, R.drawable.ic_twitter_box_white_24dp, android.R.color.white))
            binding.buttonToggleTwitter.setBackgroundColor(ContextCompat.getColor(this, R.color.twitter_green))
        }
        else {
            binding.buttonToggleTwitter.setContentDescription(resources.getString(R.string.enable_post_twitter))
            binding.buttonToggleTwitter.setImageDrawable(ImageUtils.getTintedDrawable(this, R.drawable.ic_twitter_box_white_24dp, android.R.color.white))
            binding.buttonToggleTwitter.setBackgroundColor(ContextCompat.getColor(this, R.color.clear))
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.activity_post_status_update, menu)
        return true
    }

    /**
     * {@inheritDoc}
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)

        // The URI is stored as a string, so it can be parsed back in onRestoreInstanceState.
        if (imageUri != null) {
            savedInstanceState.putString("imageUri", imageUri!!.toString())
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Restores only when the key was saved; otherwise imageUri keeps its current value.
        if (savedInstanceState.getString("imageUri") != null) {
            imageUri = Uri.parse(savedInstanceState.getString("imageUri"))
        }
    }

    /**
     * Verify that the post has enough content to enable the Post button.
     */
    private fun hasContent(): Boolean {
        // Any one of these is enough: non-empty text, at least one photo, a video or a track.
        return binding.editText2.getText().toString().length != 0 ||
            mPhotos.isNotEmpty() ||
            mVideo != null ||
            mTrack != null
    }

    /**
     * Adding a photo is allowed only when there is no video, no track and no photo yet, so from
     * the menu a post can hold one picked photo at most.
     */
    private fun canAddPhoto(): Boolean {
        return mVideo == null && mTrack == null && mPhotos.size < 1
    }

    /**
     * {@inheritDoc}
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Both items also require the server status Allowed, so a Pending status, for example
        // while the check is running or after it failed, disables Post and hides Add Photo.
        val postItem = menu.findItem(R.id.menu_item_post)
        postItem.setEnabled(hasContent() && mPostStatus == UserPost.UserPostStatus.Allowed)

        val addPhotoItem = menu.findItem(R.id.menu_item_photo)
        addPhotoItem.setVisible(canAddPhoto() && mPostStatus == UserPost.UserPostStatus.Allowed)

        return true
    }

    /**
     * {@inheritDoc}
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // Close (home), Add Photo and Post are handled here and consume the event; any other item
        // goes to the default handling.
        android.R.id.home -> {
            confirmDiscard()
            true
        }
        R.id.menu_item_photo -> {
            showPhotoSourceDialog()
            true
        }
        R.id.menu_item_post -> {
            submitPost()
            true
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onBackPressed() {
        // Back goes through the same discard check as the close button.
        confirmDiscard()
    }

    /**
     * Update the character count.
     */
    private fun updateCharacterCount() {
        // The remaining count can go negative. For example, text that is 5 characters over the
        // limit shows -5 in red, and the accessibility description carries the same number.
        val characters = binding.editText2.getText().toString().length
        val remainingCharacters = Constants.Default.PostTextLength - characters

        val color: Int
        if (characters > Constants.Default.PostTextLength) {
            color = ContextCompat.getColor(this, R.color.red)
        }
        else {
            color = defaultTextColor
        }
        binding.textRemainingCharacters.setTextColor(color)
        binding.textRemainingCharacters.setText(remainingCharacters.toString())
        binding.textRemainingCharacters.setContentDescription(resources.getString(R.string.characters_left, remainingCharacters))

        // Re-evaluates the menu on every text change, since hasContent depends on the text.
        invalidateOptionsMenu()
    }

    /**
     * If the user has entered text, confirm that they wish to discard changes.
     */
    private fun confirmDiscard() {
        // If there is no text, just close the activity
        if (binding.editText2.getText().toString().length == 0) {
            // Only the text is checked, so a post with attachments but no text closes without
            // asking.
            setResult(RESULT_CANCELED)
            finish()
            dismissTransition()
            return
        }

        // The confirmation dialog cancels and finishes on Yes and just dismisses itself on No.
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.activity_post_status_update_dismiss))
            .setTitle(getString(R.string.dialog_title_confirm))
            .setPositiveButton(getString(R.string.dialog_option_yes), { dialog, id ->
                setResult(RESULT_CANCELED)
                finish()
                dismissTransition()
            })
            .setNegativeButton(getString(R.string.dialog_option_no), { dialog, id ->
                dialog.cancel()
            })
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Submit the post to the server.
     */
    private fun submitPost() {
        // The text goes along with whichever attachment type is chosen below.
        val statusText = binding.editText2.getText().toString()

        // If the user has added a SoundCloud track, then we need to create a UserPost for a new SoundCloud track
        val visibility = if (mPostPublic) { UserPost.PostVisibility.Public } else { UserPost.PostVisibility.Private }

        // Only one post type is sent, with the track first, then the video, then the photos. Each
        // upload runs in GlobalScope, so it is not cancelled when this activity finishes a few
        // lines later.
        if (mTrack != null) {
            // Send to server
            GlobalScope.launch {
                postController.postSoundCloudTrack(statusText, mTrack!!, visibility, mPostOnTwitter)
            }
        }
        // If the user has added a YouTube video, then we need to create a UserPost for a new YouTube video
        else if (mVideo != null) {
            // Send to server
            GlobalScope.launch {
                postController.postYouTubeVideo(statusText, mVideo!!, visibility, mPostOnTwitter)
            }
        }
        // If the user has added a photo, then we need to create a UserPost for a new photo too
        else if (!mPhotos.isEmpty()) {
            // Send to server
            GlobalScope.launch {
                postController.postPhotos(statusText, mPhotos, visibility, mPostOnTwitter)
            }
        }
        else {
            // Validate the character count
            if (binding.editText2.getText().toString().length > Constants.Default.PostTextLength) {
                // Only the text-only path checks the length limit; when the text is too long, a
                // snackbar is shown and the method returns before anything is sent or the screen
                // closes.
                val message = resources.getQuantityString(R.plurals.max_text_warning, Constants.Default.PostTextLength, Constants.Default.PostTextLength)
                val snackbar = Snackbar.make(binding.editText2, message, Snackbar.LENGTH_LONG)
                snackbar.show()
                return
            }

            // Send to server
            GlobalScope.launch {
                postController.postText(statusText, visibility, mPostOnTwitter)
            }
        }

        // Reached for every post that was sent, just before the screen closes.
        AppRating.eventTriggered(this)

        // And return
        finish()
        dismissTransition()
    }

    /**
     * Show a dialog prompting the user to either take a new photo, or choose one from the device.
     */
    private fun showPhotoSourceDialog() {
        // Each option pairs an action id with its label, so the id stays correct when the camera
        // entry is left out.
        val options = ArrayList<Pair<Int, String?>>()

        val take = Pair(Integer.valueOf(0), getString(R.string.activity_user_info_pick_photo_dialog_option_take))
        val pick = Pair(Integer.valueOf(1), getString(R.string.activity_user_info_pick_photo_dialog_option_pick))

        // Users can either take a new photo, or pick one from their gallery
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            options.add(take)
        }
        options.add(pick)

        // The labels are built in the same order as options, so the dialog's index maps straight
        // back to an entry.
        val items =  Array<CharSequence>(options.size, {i -> options[i].second!!})

        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.post_add_photo)
        builder.setItems(items) { dialog, which ->
            val option = options[which].first
            // For example, on a device without a camera the list is just [pick], so tapping index
            // 0 reads id 1 and opens the gallery.
            when (option) {
                0 -> pickFromCamera()
                1 -> pickFromGallery()
            }
        }
        builder.show()
    }

    /**
     * Open a camera picker to let the user take a new photo for the post.
     */
    private fun pickFromCamera() {
        // Camera capture with the same size limits as the gallery; the result comes back under
        // request code 1.
        ImagePicker.with(this)
            .provider(ImageProvider.CAMERA)
            .compress(1024)
            .maxResultSize(1024, 1024)
            .start(1)
    }

    /**
     * Open a gallery picker to let the user choose a photo for the post.
     */
    private fun pickFromGallery() {
        // Gallery pick limited to 1024 by 1024 pixels with compression; the result comes back
        // under request code 1.
        ImagePicker.with(this)
            .provider(ImageProvider.GALLERY)
            .compress(1024)
            .maxResultSize(1024, 1024)
            .start(1)
    }

    /**
     * {@inheritDoc}
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is passed to the Facebook controller first, whatever its request code,
        // before this activity checks its own codes.
        super.onActivityResult(requestCode, resultCode, data)

        run {
            // If the user was trying to log into Facebook, pass the onActivityResult() to the Facebook SDK
            // to finish the login process.
            facebookController.onActivityResult(requestCode, resultCode, data)
        }

        // Code 1 is the image picker's request code; code 2 is accepted here too.
        if (requestCode == 1 || requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker's file path is force-unwrapped and decoded from disk into a full
                // bitmap.
                val imagePath = ImagePicker.getFilePath(data)!!
                val bitmap = BitmapFactory.decodeFile(imagePath)
                addPhotoBitmap(bitmap)
            }
        }

        if (requestCode == 3) {
            // The photo viewer reports changes with RESULT_FIRST_USER; any other result leaves
            // mPhotos as it was.
            if (resultCode == Activity.RESULT_FIRST_USER) {
                val extras = data!!.extras
                if (extras != null) {
                    // The viewer's serialized "userPhotos" list replaces mPhotos entirely, so
                    // removals made there take effect here.
                    mPhotos = ActivityObjectSerializer.deserializeUserPhotoList(extras.getString("userPhotos")!!)
                    updatePreviews()
                }
            }
        }
    }

    /**
     * Puts the bitmap into the slot that matches the current photo count, so with 0 photos it goes
     * to slot 1. A fourth photo or later gets no slot of its own.
     */
    private fun addPhotoBitmap(bitmap: Bitmap) {
        when (mPhotos.size) {
            0 -> {
                binding.imagePhoto1.visibility = View.VISIBLE
                binding.imagePhoto1.setImageBitmap(bitmap)
            }
            1 -> {
                binding.imagePhoto2.visibility = View.VISIBLE
                binding.imagePhoto2.setImageBitmap(bitmap)
            }
            2 -> {
                binding.imagePhoto3.visibility = View.VISIBLE
                binding.imagePhoto3.setImageBitmap(bitmap)
            }
        }
        // Wraps the bitmap as a photo owned by the loaded user, which is force-unwrapped.
        val ownerUser = userRepository.user!!
        val photo = UserPhoto.photoWithImage(this, bitmap, ownerUser)
        mPhotos.add(photo)

        // Redraws all slots from mPhotos, which now includes the new photo, and invalidates the
        // menu so Add Photo hides.
        updatePreviews()
    }

    /**
     * Update the preview showing the user the content of the Status Update.
     */
    private fun updatePreviews() {
        // Hides every preview first, so only the attachment chosen below is visible: a track with
        // artwork first, then a video with a thumbnail, then photos.
        binding.imagePhoto1.visibility = View.GONE
        binding.imagePhoto2.visibility = View.GONE
        binding.imagePhoto3.visibility = View.GONE
        binding.viewAudio.visibility = View.GONE
        binding.viewVideo.visibility = View.GONE

        // If the client has added a SoundCloud track, show the preview for this
        if (mTrack != null) {
            // The waveform URL serves as the artwork here; when it is null or empty, no track
            // preview is shown and the checks fall through to video and photos.
            val artworkURL = mTrack!!.waveformURL
            if (!artworkURL.isNullOrEmpty()) {
                binding.viewAudio.visibility = View.VISIBLE

                Picasso.get()
                    .load(artworkURL)
                    .placeholder(android.R.color.black)
                    .transform(object : Transformation {
                        // The SRC_IN black filter keeps only the source's alpha, so the waveform
                        // is drawn as a solid black shape on a new bitmap of the same size.
                        override fun transform(source: Bitmap): Bitmap {
                            val paint = Paint()
                            paint.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(this@PostStatusActivity, android.R.color.black), PorterDuff.Mode.SRC_IN)

                            val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
                            Canvas(result).drawBitmap(source, 0f, 0f, paint)
                            // The transformation recycles the source after copying it, because it
                            // returns a different bitmap.
                            source.recycle()

                            return result
                        }

                        // A fixed key, so every transformed waveform shares one transformation
                        // identity in Picasso's cache key.
                        override fun key(): String {
                            return "soundcloud"
                        }
                    })
                    .into(binding.imageAudio)
                // Returning here also skips the menu invalidation at the end, which is why the
                // paste handlers call updateCharacterCount afterwards.
                return
            }
        }

        // If the client has added a YouTube video, show the preview for this
        if (mVideo != null) {
            // The video preview is shown only when there is a thumbnail URL, and it returns early
            // for the same reason as the track preview.
            val thumbnailURL = mVideo!!.thumbnailURL
            if(null != thumbnailURL) {

                binding.viewVideo!!.visibility = View.VISIBLE

                Picasso.get()
                    .load(thumbnailURL)
                    .placeholder(android.R.color.black)
                    .into(binding.imageVideo)
                // The photo slots stay hidden while a video preview is shown.
                return
            }
        }

        // Otherwise, update the photo view(s)
        if (mPhotos.size > 0) {
            // Fills slots in list order, up to three.
            binding.imagePhoto1.visibility = View.VISIBLE
            binding.imagePhoto1.setImageBitmap(mPhotos[0].getBitmap(this))
        }
        if (mPhotos.size > 1) {
            binding.imagePhoto2.visibility = View.VISIBLE
            binding.imagePhoto2.setImageBitmap(mPhotos[1].getBitmap(this))
        }
        if (mPhotos.size > 2) {
            binding.imagePhoto3.visibility = View.VISIBLE
            binding.imagePhoto3.setImageBitmap(mPhotos[2].getBitmap(this))
        }

        // Refreshes the menu because the attachment state may have changed.
        invalidateOptionsMenu()
    }

    /**
     * Picks a message for the four known blocked statuses; any other status, including null, gets
     * a dialog with only the title and the OK button.
     */
    private fun showStatusBlockedDialog(status: UserPost.UserPostStatus?) {
        val builder = AlertDialog.Builder(this)
        when (status) {
            UserPost.UserPostStatus.ProfileNotActivated -> builder.setMessage(R.string.post_status_disabled_not_activated)
            UserPost.UserPostStatus.QuotaExceeded -> builder.setMessage(R.string.post_status_disabled_quota_exceeded)
            UserPost.UserPostStatus.FlaggedAsSpam -> builder.setMessage(R.string.post_status_disabled_spam)
            UserPost.UserPostStatus.Disabled -> builder.setMessage(R.string.post_status_disabled)
            else -> {
            }
        }
        // It cannot be dismissed without OK, and OK closes the screen, so a blocked user cannot
        // stay and post.
        builder.setCancelable(false)
            .setTitle(R.string.post_status_unable)
            .setPositiveButton(getString(R.string.dialog_option_ok), { dialog, id ->
                finish()
                dismissTransition()
            });

        val dialog = builder.create();
        dialog.show();
    }

    /**
     * Prompt the user to link their Twitter account.
     */
    private fun showLinkTwitterDialog() {
        // The dialog cannot be cancelled from outside, so the user must choose one of the two
        // answers.
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.settings_link_twitter_prompt_dialog_title))
        builder
            .setMessage(getString(R.string.settings_link_twitter_prompt_dialog_message))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.dialog_option_yes), { dialog, id ->
                // Link their account
                linkTwitterAccount()
            })
            .setNegativeButton(getString(R.string.dialog_option_no), { dialog, id ->
                // And close the menu
                mPostOnTwitter = false
                // Declining restores the off state on the Twitter button.
                showOfflineSnackbar()
                dialog.cancel()
            })
        builder.create().show()
    }

    /**
     * Prompt the user to link their Facebook account.
     */
    private fun showLinkFacebookDialog() {
        // Facebook counterpart of the Twitter prompt: Yes starts linking, and No turns the flag
        // off and restyles the button.
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.settings_link_facebook_prompt_dialog_title))
        builder
            .setMessage(getString(R.string.settings_link_facebook_prompt_dialog_message))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.dialog_option_yes), { dialog, id ->
                // Link their account
                linkFacebookAccount()
            })
            .setNegativeButton(getString(R.string.dialog_option_no), { dialog, id ->
                // And close the menu
                mPostOnFacebook = false
                showOfflineSnackbar()
                dialog.cancel()
            })
        builder.create().show()
    }

    /**
     * Prompt the user to enter their Twitter credentials.
     */
    private fun linkTwitterAccount() {
        // Show a loading indicator
        mProgressHUD = ProgressHUD.show(this@PostStatusActivity, getString(R.string.progress_accessing_twitter), false, null)

        // linkAccount suspends until linking ends, and its Boolean result becomes the Twitter
        // flag, so a failed link leaves sharing off.
        lifecycleScope.launchWhenResumed {
            val linked = twitterController.linkAccount(this@PostStatusActivity)
            mProgressHUD?.dismiss()
            mProgressHUD = null
            mPostOnTwitter = linked
            showOfflineSnackbar()
        }
    }

    private fun linkFacebookAccount() {
        // Show a loading indicator
        mProgressHUD = ProgressHUD.show(this@PostStatusActivity, getString(R.string.progress_accessing_facebook), false, null)

        // The HUD shown here is not dismissed in this method; the outcome is handed to a
        // FacebookLinkListener built around this activity.
        facebookController.getProfile(this@PostStatusActivity, FacebookLinkListener(this@PostStatusActivity))
    }

    /**
     * Look for a valid YouTube link in the string passed in, parse this to get a video ID and attempt to
     * build a UserPost object around this.
     */
    private fun parseYouTubeLink(text: String?) {
        // Only text that begins with one of the two link prefixes is handled, so a link pasted
        // together with leading text is ignored.
        if (text!!.startsWith("https://youtu.be/")) {
            val youTubeVideoID = text.substring(17)
            lifecycleScope.launchWhenResumed {
                val service = YouTubeService()
                when (val result = service.getVideoDetails(youTubeVideoID)) {
                    is Result.Success -> {
                        analytics.pastedYouTubeLink()
                        // If we got to this point, remove the link from the text
                        val startIndex = binding.editText2.text.toString().indexOf(text)
                        // The pasted text is removed from the field only when it is still found
                        // there after the lookup.
                        if (startIndex >= 0) {
                            binding.editText2.text.replace(startIndex, startIndex + text.length, "")
                        }

                        // A resolved video replaces any photos and track, so the post holds one
                        // kind of attachment.
                        mPhotos.clear()
                        mTrack = null
                        mVideo = result.data
                        updatePreviews()
                        showOfflineSnackbar()
                        updateCharacterCount()
                    }
                    is Result.Failure -> {
                        // do nothing
                    }
                }
            }
        } else if (text.startsWith("https://www.youtube.com/watch?v=")) {
            val youTubeVideoID = text.substring(32)
            lifecycleScope.launchWhenResumed {
                val service = YouTubeService()
                when (val result = service.getVideoDetails(youTubeVideoID)) {
                    is Result.Success -> {
                        analytics.pastedYouTubeLink()
                        // If we got to this point, remove the link from the text
                        val startIndex = binding.editText2
                            .text
                            .toString()
                            .indexOf(text)
                        binding
                            .editText2
                            .text
                            .replace(startIndex, startIndex + text.length, "")

                        mPhotos.clear()
                        mTrack = null
                        mVideo = result.data
                        updatePreviews()
                        showOfflineSnackbar()
                        updateCharacterCount()
                    }
                    is Result.Failure -> {
                        // do nothing
                    }
                }
            }
        }
    }

    /**
     * Look for a valid SoundCloud link in the string passed in, parse this to get a SoundCloud track ID and attempt to
     * build a UserPost object around this.
     */
    private fun parseSoundCloudLink(text: String) {
        // Unlike the YouTube check, the SoundCloud link may appear anywhere in the inserted text.
        if (text.contains("https://soundcloud.com/")) {
            val linkStart = text.indexOf("https://soundcloud.com/")
            // The URL runs from the link start to the end of the inserted text, so text typed
            // before the link is left out and text after it is included.
            val soundCloudURL = text.substring(linkStart)
            lifecycleScope.launchWhenResumed {
                val service = SoundCloudService()
                when (val result = service.getTrack(soundCloudURL)) {
                    is Result.Success -> {
                        analytics.pastedSoundCloudLink()
                        // If we got to this point, remove the link from the text
                        val startIndex = binding.editText2.getText().toString().indexOf(soundCloudURL)
                        // Only that URL span is removed from the text, and only when it is still
                        // found there.
                        if (startIndex >= 0) {
                            binding.editText2.getText().replace(startIndex, startIndex + soundCloudURL.length, "")
                        }

                        // A resolved track replaces any photos and video, and the previews, share
                        // buttons and counter are then refreshed.
                        mPhotos.clear()
                        mVideo = null
                        mTrack = result.data
                        updatePreviews()
                        showOfflineSnackbar()
                        updateCharacterCount()
                    }
                    is Result.Failure -> {
                        // do nothing
                    }
                }
            }
        }
    }

    companion object
}
