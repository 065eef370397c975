/*
 * Shows one musician's profile screen from a profile serialized into the launching intent's
 * "profile" extra, with a themed collapsing header, a pager of profile, posts, audio, video and
 * chat pages, and like, follow, chat and report actions. The companion launchers write that extra
 * and start loading the profile's thumbnail, whose palette ThemeController holds under the profile
 * identifier for applyThemeColors to read and onDestroy to pop. onCreate must deserialize the
 * profile before anything else, since every other method reads mProfile. Local broadcasts carrying
 * a newer copy of the same profile replace mProfile and rebuild the TabsAdapter page list, tab
 * titles and like button, while like and follow go through the view model and reporting goes
 * through ProfileService.
 */
package com.melvirex.bandfriend.profile.musician

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.view.HapticFeedbackConstants
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.palette.graphics.Palette
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.analytics.AnalyticsInterface
import com.melvirex.bandfriend.app.AppRating
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.ProfileService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.ui.fragments.ConversationFragment
import com.melvirex.bandfriend.ui.fragments.MusicianAudioPageFragment
import com.melvirex.bandfriend.ui.fragments.MusicianPostsPageFragment
import com.melvirex.bandfriend.ui.fragments.MusicianProfilePageFragment
import com.melvirex.bandfriend.ui.fragments.MusicianVideoPageFragment
import com.melvirex.bandfriend.ui.theme.ThemeController
import com.melvirex.bandfriend.ui.util.ProgressHUD
import com.melvirex.bandfriend.util.Utility

import dagger.hilt.android.AndroidEntryPoint

import java.util.Locale

import javax.inject.Inject

import jp.wasabeef.picasso.transformations.CropTransformation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt injects analytics and user during super.onCreate, so onCreate only reads them after that
 * call.
 */
@AndroidEntryPoint
class MusicianHomeActivity : Hilt_MusicianHomeActivity() {

    @Inject
    lateinit var analytics: AnalyticsInterface

    @Inject
    lateinit var user: User

    /**
     * Created lazily and scoped to this activity; every like, follow and profile request is routed
     * through it via showOfflineSnackbar().
     */
    private val viewModel by viewModels<MusicianHomeViewModel>()

    /**
     * Set only from the intent extra in onCreate and replaced by matching broadcasts; every other
     * method assumes it is already initialised.
     */
    private lateinit var mProfile: Profile
    /**
     * Built in onCreate before refreshTabs, because the tab titles are read from its page list.
     */
    private lateinit var mTabsAdapter: TabsAdapter

    lateinit var mAppBarLayout: AppBarLayout
    private var mCollapsingToolbarLayout: CollapsingToolbarLayout? = null
    private lateinit var mToolbar: Toolbar
    private lateinit var mPager: ViewPager2
    private lateinit var mTabLayout: TabLayout
    var mImageHeader: ImageView? = null
    private lateinit var buttonLikeToggle: FloatingActionButton
    /**
     * Kept as a field so the coroutine in reportProfile can dismiss the progress view once the
     * request returns.
     */
    private var mProgressHUD: ProgressHUD? = null

    /**
     * Collapses the app bar whenever a page after the first is chosen, giving the lower pages more
     * room; going back to page 0 does not expand it again.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            if (position > 0) {
                mAppBarLayout.setExpanded(false, true)
            }
        }
    }

    /**
     * Shared by both profile actions registered in onCreate and removed in onDestroy.
     */
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (isFinishing) return
            // Both actions are handled the same way, whether the profile was freshly loaded or
            // refreshed.
            if (intent.action == "Profile.NotificationProfileLoaded" || intent.action == "Profile.NotificationProfileRefreshed") {
                val payload = intent.getStringExtra("profile")
                if (payload != null) {
                    val receivedProfile = ActivityObjectSerializer.deserializeProfile(payload)
                    // Only a profile whose identifier matches, ignoring case, replaces mProfile; a
                    // broadcast for another profile still reaches the refresh below, which then
                    // redraws from the current profile.
                    if (receivedProfile.identifier.equals(mProfile.identifier, ignoreCase = true)) {
                        mProfile = receivedProfile
                    }
                }
                // The adapter keeps its own profile reference, so it must be given the new one
                // before refreshPages decides which pages exist.
                mTabsAdapter.profile = mProfile
                mTabsAdapter.refreshPages()
                refreshTabs()
                refreshProfileInfo()
            }
        }
    }

    /**
     * Each value doubles as the stable item id in TabsAdapter, so it must stay unique per page
     * type; the order of pages on screen comes from refreshPages, not from these numbers.
     */
    enum class PageType (val value: Int) {
        Profile(0),
        Updates(1),
        Audio(2),
        Video(3),
        Chat(4);

        companion object {
            /**
             * Maps 0 to 4 back to their page types and returns null for anything else, so
             * fromInteger 7 gives null.
             */
            infix fun fromInteger(x: Int) = when(x) {
                0 -> Profile
                1 -> Updates
                2 -> Audio
                3 -> Video
                4 -> Chat
                else -> null
            }
        }
    }

    companion object {
        const val EXTRA_TRANSITION_VIEW_LOGO = "MusicianHomeActivity.Logo:transition"

        /**
         * Does nothing when either argument is null. A profile with a photo starts its thumbnail
         * load before the screen is started, so the palette may already be in ThemeController by
         * the time onCreate applies colours.
         */
        fun launchIntentForProfile(fromActivity: Activity?, profile: Profile?) {
            if (fromActivity != null && profile != null) {
                if (profile.photo != null) {
                    Picasso.get().load(profile.photo?.thumbnailImageURL()).into(thumbnailTarget(profile))
                }
                val profileIntent = Intent(fromActivity, MusicianHomeActivity::class.java)
                // Written under the same "profile" key that onCreate reads back.
                val profileString = ActivityObjectSerializer.serializeProfile(profile)
                profileIntent.putExtra("profile", profileString)
                ActivityCompat.startActivity(fromActivity, profileIntent, null)
            }
        }

        /**
         * Picasso keeps only weak references to targets, so each thumbnail target is held here
         * until its load ends.
         */
        private val mThumbnailTargets = mutableListOf<Target>()

        /**
         * Loads the profile's thumbnail and keeps its palette in ThemeController under the profile
         * identifier; the profile screen and the pages it opens colour themselves from it, and
         * onDestroy pops it. A thumbnail in memory arrives at once, so the palette is ready when
         * the screen starts.
         */
        private fun thumbnailTarget(profile: Profile): Target {
            val target = object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
                    mThumbnailTargets.remove(this)
                    val palette = Palette.from(bitmap).generate()
                    ThemeController.popPalette(profile.identifier)
                    ThemeController.pushPalette(palette, profile.identifier)
                }

                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                    mThumbnailTargets.remove(this)
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                }
            }
            mThumbnailTargets.add(target)
            return target
        }

        /**
         * Loads the profile by its id and opens it; nothing opens when the load fails.
         */
        private suspend fun loadProfileForIntent(profileId: String, fromActivity: Activity) {
            // Runs on the coroutine's background dispatcher; a failed result or a profile that
            // cannot be parsed from the data ends the call without opening anything.
            val result = ProfileService().getUnmarshalledProfile(profileId)
            if (result is Result.Success) {
                val profile = Profile.fromJson(result.data) ?: return
                // Switches to the main thread because starting an activity and handing a target to
                // Picasso's into() belong on it.
                withContext(Dispatchers.Main) {
                    if (!fromActivity.isFinishing) {
                        launchIntentForProfile(fromActivity, profile)
                    }
                }
            }
        }

        fun launchIntentForProfileId(fromActivity: Activity?, profileId: String?) {
            if (fromActivity != null && profileId != null) {
                // The coroutine is not tied to the calling activity's lifecycle, so the
                // isFinishing check in loadProfileForIntent is what keeps a closed screen from
                // launching the profile.
                GlobalScope.launch {
                    loadProfileForIntent(profileId, fromActivity)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before super.onCreate and setContentView add content,
        // which is why this comes first.
        if (Build.VERSION.SDK_INT >= 21) {
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        }

        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        val payload = intent.getStringExtra("profile")
        if (payload != null) {
            mProfile = ActivityObjectSerializer.deserializeProfile(payload)
            // The view model is given the same profile before any of its actions are used.
            showOfflineSnackbar().profile = mProfile
        }

        analytics.profileViewed(mProfile.identifier)

        // Profiles with a photo get the layout with the header image; the null checks below let
        // the same code run on the other layout, which may lack the header and collapsing toolbar.
        if (mProfile.photo != null) {
            setContentView(R.layout.activity_musician_profile)
        } else {
            setContentView(R.layout.activity_musician_profile_no_photo)
        }

        if (findViewById<View>(R.id.image_header) != null) {
            mImageHeader = findViewById(R.id.image_header)
            ViewCompat.setTransitionName(mImageHeader!!, "MusicianHomeActivity.Header:transition")
        }

        if (findViewById<View>(R.id.collapsingToolbarLayout) != null) {
            mCollapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout)
        }

        mAppBarLayout = findViewById(R.id.appbar)
        mToolbar = findViewById(R.id.toolbar)
        mPager = findViewById(R.id.pager)
        mTabLayout = findViewById(R.id.tabLayout)
        buttonLikeToggle = findViewById(R.id.button_fab_like)

        // Runs after all the views it colours have been looked up.
        applyThemeColors()

        setSupportActionBar(mToolbar)

        val actionBar = supportActionBar
        if (actionBar != null) {
            // The action bar first gets the short name in upper case.
            actionBar.title = mProfile.displayNameShort().uppercase(Locale.getDefault())
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayUseLogoEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(true)

        }

        showOfflineSnackbar().requireFullProfile()

        // With a photo the collapsing toolbar shows the short name; without one the action bar
        // title set above is replaced by the short name in its own case.
        if (mProfile.photo != null) {
            mCollapsingToolbarLayout?.title = displayName
        } else {
            supportActionBar?.title = displayName
        }

        // The adapter's constructor attaches itself to the pager and builds the page list, which
        // must happen before refreshTabs, since TabLayoutMediator.attach needs the pager to have
        // an adapter.
        mTabsAdapter = TabsAdapter(this, mPager, mProfile)
        mPager.registerOnPageChangeCallback(pageChangeCallback)

        refreshTabs()

        buttonLikeToggle.setOnClickListener {
            // The flag is flipped first, so the branch below runs for the new state: a like
            // records an app-rating event, an unlike does not, and refreshProfileInfo then redraws
            // the heart to match.
            mProfile.isLikedBySelf = !mProfile.isLikedBySelf
            if (mProfile.isLikedBySelf) {
                mProfile.like()
                showOfflineSnackbar().likeProfile(mProfile)
                AppRating.eventTriggered(this@MusicianHomeActivity)
            } else {
                mProfile.unlike()
                showOfflineSnackbar().unlikeProfile(mProfile)
            }
            refreshProfileInfo()
        }

        refreshProfileInfo()

        // Registered once per action; the single unregisterReceiver call in onDestroy removes both
        // registrations.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, IntentFilter("Profile.NotificationProfileLoaded"))
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mMessageReceiver, IntentFilter("Profile.NotificationProfileRefreshed"))

        // Returns at once for a profile without a photo.
        loadHeaderImage()
    }

    private fun refreshTabs() {
        // Attaching the mediator creates one tab per adapter page with no text; the loop below
        // then names each tab from the page type at that position.
        TabLayoutMediator(mTabLayout, mPager) { _, _ -> }.attach()
        // Each index is a tab position, which matches the adapter position, so a page list of
        // Profile, Updates and Chat labels three tabs in that order.
        for ((index, _) in (0 until mTabLayout.tabCount).withIndex()) {
            val tab = mTabLayout.getTabAt(index)
            when (mTabsAdapter.getPageType(index)) {
                PageType.Profile ->
                    tab!!.text = resources.getString(R.string.profile_tab_profile)
                PageType.Updates ->
                    tab!!.text = resources.getString(R.string.profile_tab_posts)
                PageType.Audio ->
                    tab!!.text = resources.getString(R.string.profile_tab_audio)
                PageType.Video ->
                    tab!!.text = resources.getString(R.string.profile_tab_video)
                PageType.Chat ->
                    tab!!.text = resources.getString(R.string.profile_tab_chat)
                else -> {}
            }
        }
    }

    private val displayName: String
        get() {
        return mProfile.displayNameShort()
    }

    override fun onDestroy() {
        // Pops the palette only when a photo exists, matching launchIntentForProfile, which only
        // loads a thumbnail and pushes a palette for profiles with a photo.
        if (mProfile.photo != null) {
            ThemeController.popPalette(mProfile.identifier)
        }
        mPager.unregisterOnPageChangeCallback(pageChangeCallback)

        // Unregister broadcast listeners
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)

        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                popTransition()
                return true
            }
            R.id.menu_item_add -> {
                // Chooses follow or unfollow from the current follow state; both call
                // invalidateOptionsMenu so onPrepareOptionsMenu relabels this item.
                if (!mProfile.isFollowedBySelf) {
                    followProfile()
                } else {
                    unfollowProfile()
                }
                return true
            }
            R.id.menu_item_chat -> {
                openChat()
                return true
            }
            R.id.menu_item_options -> {
                showOptionsDialog()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val menuAdd = menu.findItem(R.id.menu_item_add)
        // For the user's own profile onCreateOptionsMenu inflates nothing, so findItem finds no
        // item; returning here leaves that empty menu untouched.
        if (mProfile.isSelf) {
            return true
        } else if (mProfile.isFollowedBySelf) {
            menuAdd.title = resources.getString(R.string.unfollow_user)
            menuAdd.setIcon(R.drawable.ic_account_minus_white_24dp)
        } else {
            menuAdd.title = resources.getString(R.string.follow_user)
            menuAdd.setIcon(R.drawable.ic_account_plus_white_24dp)
        }
        val chatItem = menu.findItem(R.id.menu_item_chat)
        chatItem?.isVisible = !mProfile.isSelf
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The user's own profile gets no menu items; all other profiles get the follow, chat and
        // options items.
        if (mProfile.isSelf) {
            return true
        } else {
            val inflater = menuInflater
            inflater.inflate(R.menu.activity_musician_home_no_contact, menu)
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only request code 1 with RESULT_OK refreshes the profile; other codes and cancelled
            // results are ignored.
            1 -> {
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                mProfile.refresh()
            }
        }
    }

    private fun refreshProfileInfo() {
        // Chooses the icon and the spoken description from the like state, so the description
        // names the action a tap would take.
        if (mProfile.isLikedBySelf) {
            buttonLikeToggle.contentDescription = resources.getString(R.string.profile_action_unlike)
            buttonLikeToggle.setImageResource(R.drawable.ic_heart_white_48dp)
            buttonLikeToggle.setColorFilter(ContextCompat.getColor(this, R.color.status_incomplete))
        } else {
            buttonLikeToggle.contentDescription = resources.getString(R.string.profile_action_like)
            buttonLikeToggle.setImageResource(R.drawable.ic_heart_outline_white_48dp)
            buttonLikeToggle.setColorFilter(ContextCompat.getColor(this, R.color.status_incomplete))
        }

        // Hides the like button on the user's own profile.
        if (mProfile.isSelf) {
            buttonLikeToggle.visibility = View.INVISIBLE
        }

        val age = mProfile.age()
        val profileInfoBuilder = StringBuilder()
        if (age != null) {
            profileInfoBuilder.append(age)
            profileInfoBuilder.append(" years")
        }

        if (mProfile.gender.isMale) {
            if (profileInfoBuilder.isNotEmpty()) {
                profileInfoBuilder.append(", male")
            } else {
                profileInfoBuilder.append(resources.getString(R.string.male))
            }
        } else if (mProfile.gender.isFemale) {
            if (profileInfoBuilder.isNotEmpty()) {
                profileInfoBuilder.append(", female")
            } else {
                profileInfoBuilder.append(resources.getString(R.string.female))
            }
        }

        // Makes onPrepareOptionsMenu rerun so the follow item matches the current profile state.
        invalidateOptionsMenu()
    }

    /**
     * Builds the pager pages from what the profile contains and sets itself as the pager's adapter
     * as soon as it is constructed.
     */
    class TabsAdapter(activity: androidx.appcompat.app.AppCompatActivity, private val mViewPager: ViewPager2, profile: Profile) : FragmentStateAdapter(activity) {

        private val pages = mutableListOf<PageType>()
        var profile: Profile = profile

        init {
            mViewPager.adapter = this
            refreshPages()
        }

        override fun getItemCount(): Int {
            return pages.size
        }

        /**
         * Ids come from PageType values rather than positions, so a page keeps its fragment when
         * pages before it appear or vanish; for example Chat is id 4 at any position.
         */
        override fun getItemId(position: Int): Long {
            return pages[position].value.toLong()
        }

        /**
         * Must agree with getItemId, so fragments whose page type was dropped by refreshPages are
         * removed instead of being reused.
         */
        override fun containsItem(itemId: Long): Boolean {
            return pages.any { it.value.toLong() == itemId }
        }

        fun getPageType(position: Int): PageType {
            return pages[position]
        }

        /**
         * Each fragment is built from the adapter's current profile; profile and posts pages get
         * the whole serialized profile, while chat gets only the identifier and is told not to
         * show its options menu.
         */
        override fun createFragment(position: Int): Fragment {
            return when (pages[position]) {
                PageType.Audio -> {
                    MusicianAudioPageFragment.newInstance(profile.soundCloudID, profile.soundCloudTag)
                }
                PageType.Video -> {
                    MusicianVideoPageFragment.newInstance(profile.youTubeUsername, profile.youTubeChannelID)
                }
                PageType.Profile -> {
                    val profileFragment = MusicianProfilePageFragment()
                    val payload = ActivityObjectSerializer.serializeProfile(profile)
                    val args = Bundle()
                    args.putString("profile", payload)
                    profileFragment.arguments = args
                    profileFragment
                }
                PageType.Updates -> {
                    val postsFragment = MusicianPostsPageFragment()
                    val payload = ActivityObjectSerializer.serializeProfile(profile)
                    val args = Bundle()
                    args.putString("profile", payload)
                    postsFragment.arguments = args
                    postsFragment
                }
                PageType.Chat -> {
                    val chatFragment = ConversationFragment()
                    val args = Bundle()
                    args.putString("profileId", profile.identifier)
                    args.putBoolean("showOptionMenu", false)
                    chatFragment.arguments = args
                    chatFragment
                }
            }
        }

        /**
         * Moves the pager to the chat page if there is one; for the user's own profile there is
         * none and nothing happens.
         */
        fun chat() {
            for ((index, pageType) in pages.withIndex()) {
                if (pageType == PageType.Chat) {
                    mViewPager.setCurrentItem(index)
                    break
                }
            }
        }

        /**
         * Profile is always the first page, followed in fixed order by the pages the profile
         * qualifies for: a profile with posts and a YouTube channel ID but no SoundCloud ID,
         * viewed by someone else, gives Profile, Updates, Video and Chat with ids 0, 1, 3 and 4.
         */
        fun refreshPages() {
            pages.clear()
            pages.add(PageType.Profile)
            if (hasPosts()) {
                pages.add(PageType.Updates)
            }
            if (hasAudio()) {
                pages.add(PageType.Audio)
            }
            if (hasVideo()) {
                pages.add(PageType.Video)
            }
            if (hasChat()) {
                pages.add(PageType.Chat)
            }
            // Tells the pager the whole list changed, so it checks each page's fragment against
            // containsItem.
            notifyDataSetChanged()
        }

        private fun hasPosts(): Boolean {
            return (profile.postCount > 0)
        }

        private fun hasAudio(): Boolean {
            return !Utility.isEmpty(profile.soundCloudID)
        }

        private fun hasVideo(): Boolean {
            // Either YouTube field is enough for a video page.
            return !Utility.isEmpty(profile.youTubeUsername) || !Utility.isEmpty(profile.youTubeChannelID)
        }

        private fun hasChat(): Boolean {
            return !profile.isSelf
        }
    }

    private fun unfollowProfile() {
        // CONTEXT_CLICK exists from API 23, so older devices skip the haptic feedback.
        if (Build.VERSION.SDK_INT >= 23) {
            mPager.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
        }
        showOfflineSnackbar().unfollowProfile(mProfile)
        invalidateOptionsMenu()
    }

    private fun followProfile() {
        // Following records an app-rating event, unfollowing does not.
        AppRating.eventTriggered(this)
        if (Build.VERSION.SDK_INT >= 23) {
            mPager.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
        }
        showOfflineSnackbar().followProfile(mProfile)
        invalidateOptionsMenu()
    }

    private fun openChat() {
        // Collapses the header first so the chat page opens with the app bar out of the way.
        mAppBarLayout.setExpanded(false, true)
        mTabsAdapter.chat()
    }

    private fun showOptionsDialog() {
        // Each option pairs an id with its label; the dialog maps the tapped position back to the
        // id, so adding an option means adding a pair here and handling its id below.
        val pickerOptions = mutableListOf<Pair<Int, String>>()
        pickerOptions.add(Pair(0, resources.getString(R.string.report_profile)))

        val pickerList = arrayOfNulls<CharSequence?>(pickerOptions.size)
        var counter = 0
        for (pair in pickerOptions) {
            pickerList[counter++] = pair.second
        }

        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.menu_title_options)
        builder.setItems(pickerList) { _, which ->
            when (pickerOptions[which].first) {
                0 -> showFlagDialog()
            }
        }
        builder.show()
    }

    private fun showFlagDialog() {
        val alert = AlertDialog.Builder(this)
        alert.setMessage(getString(R.string.dialog_flag_profile_message))
        alert.setTitle(getString(R.string.dialog_flag_profile_title))
        // Only Yes sends the report; Cancel runs an empty listener, and the dialog closes on
        // either button.
        alert.setPositiveButton(getString(R.string.dialog_option_yes)) { _, _ ->
            reportProfile()
        }.setNegativeButton(getString(R.string.dialog_option_cancel), cancelFlagListener)
        val dialog = alert.create()
        dialog.show()
    }

    /**
     * Returns a new listener that does nothing on each access; tapping OK just closes the success
     * dialog.
     */
    private val flagSuccessListener: DialogInterface.OnClickListener
        get() = DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
        }

    private val cancelFlagListener: DialogInterface.OnClickListener
        get() = DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
        }

    private fun reportProfile() {
        // Shown before the request starts and dismissed by whichever branch the result takes.
        mProgressHUD = ProgressHUD.show(this, this.getString(R.string.progress_please_wait), false, null)
        // The body suspends whenever the activity is not resumed and resumes on return, so the
        // result dialog is only built while the screen is in front.
        lifecycleScope.launchWhenResumed {
            val service = ProfileService(profile = mProfile)

            // Reports the profile for content on behalf of the injected user; anything other than
            // success ends in the failure message on the progress view.
            when (val result = service.reportProfile(user, ProfileService.ProfileReportReason.CONTENT)) {
                is Result.Success<Boolean> -> {
                    mProgressHUD?.dismiss()

                    AlertDialog.Builder(this@MusicianHomeActivity)
                        .setTitle(this@MusicianHomeActivity.getString(R.string.dialog_flag_profile_success_title))
                        .setMessage(this@MusicianHomeActivity.getString(R.string.dialog_flag_profile_success_message))
                        .setPositiveButton(this@MusicianHomeActivity.getString(R.string.dialog_option_ok), flagSuccessListener)
                        .show()
                }
                else -> {
                    mProgressHUD?.dismissWithFailureAfterDelay(this@MusicianHomeActivity.getString(R.string.progress_failed))
                }
            }
        }
    }

    private fun applyThemeColors() {
        // Uses the dark muted colour of the profile's palette, falling back to the primary colour
        // when there is no palette or it has no such swatch.
        val palette = ThemeController.getPaletteByID(mProfile.identifier)
        val color = if (palette != null) {
            palette.getDarkMutedColor(ContextCompat.getColor(this@MusicianHomeActivity, R.color.primary))
        } else {
            ContextCompat.getColor(this@MusicianHomeActivity, R.color.primary)
        }

        mAppBarLayout.setBackgroundColor(color)
        mCollapsingToolbarLayout?.setContentScrimColor(color)
        mTabLayout.setBackgroundColor(color)

        // The translucent-status flag must be cleared and system bar backgrounds drawn before
        // statusBarColor takes effect, and that property only exists from API 21.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        if (Build.VERSION.SDK_INT >= 21) {
            window.statusBarColor = color
        }
    }

    /**
     * Held by the activity for its whole life so Picasso, which keeps only weak references to
     * targets, does not drop it mid-load.
     */
    private val mImageHeaderLoadingTarget: Target = object: Target {
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            mImageHeader?.setImageBitmap(bitmap)

            // Fade the header image in once it is available
            val fadeInAnimator = ObjectAnimator.ofFloat(mImageHeader, "alpha", 0f, 1f)
            // The header fades from transparent to opaque over 800 milliseconds once the bitmap is
            // set.
            fadeInAnimator.duration = 800
            fadeInAnimator.start()
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            // A failed load shows the bundled no-header image instead.
            mImageHeader?.setImageResource(R.drawable.band_no_header)
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        }

    }

    private fun loadHeaderImage() {
        val photo = mProfile.photo ?: return
        // Waits for the header's first pre-draw pass before loading, and removes the listener at
        // once so the load starts only one time.
        mImageHeader?.viewTreeObserver?.addOnPreDrawListener(object: ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                mImageHeader?.viewTreeObserver?.removeOnPreDrawListener(this)
                // The crop keeps a 1:1 region centred horizontally and anchored to the top of the
                // original image.
                Picasso.get().load(photo.originalImageURL())
                    .transform(CropTransformation(1f, 1f, CropTransformation.GravityHorizontal.CENTER, CropTransformation.GravityVertical.TOP))
                    .into(mImageHeaderLoadingTarget)
                // Returning true lets the pending draw go ahead.
                return true
            }

        })
    }

    /**
     * Returns the activity's view model; each call site uses it to pass the profile and its like,
     * follow and load actions on.
     */
    private fun showOfflineSnackbar(): MusicianHomeViewModel {
        return viewModel
    }
}
