/*
 * Shows one band's profile. onCreate reads the band from the "band" extra, fills the collapsing
 * toolbar, logo and header, and hands the band to a two-page pager. When the header bitmap loads,
 * its palette is stored in ThemeController under the band identifier, and applyThemeColors reads
 * it back to tint the scrim, tabs and status bar; onDestroy pops it again. Band refreshes arrive
 * as local broadcasts, and the receiver repeats the same info, logo, header and adapter steps that
 * onCreate runs. Adding a member goes to BandMemberActivity for a result, then to BandService,
 * with a progress HUD shown until the call ends.
 */
package com.melvirex.bandfriend.profile.band

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.palette.graphics.Palette
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.analytics.AnalyticsInterface
import com.melvirex.bandfriend.databinding.ActivityBandBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.BandService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.ui.activities.BandMemberActivity
import com.melvirex.bandfriend.ui.activities.EditBandActivity
import com.melvirex.bandfriend.ui.fragments.BandInfoPageFragment
import com.melvirex.bandfriend.ui.fragments.BandMembersPageFragment
import com.melvirex.bandfriend.ui.theme.ThemeController
import com.melvirex.bandfriend.ui.util.BandLogoTransformation
import com.melvirex.bandfriend.ui.util.ProgressHUD
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * A band's page: header photo, logo and name over two tabs, the band's info and its members. The
 * owner can edit the band (menu) and add a member (floating button).
 *
 * Started by launchIntentForBand or by an Intent carrying the serialized band in the "band" extra.
 */
@AndroidEntryPoint
class BandActivity : Hilt_BandActivity() {

    @Inject
    lateinit var analytics: AnalyticsInterface

    /**
     * Injected user whose identifier decides the owner-only menu item and button, and which is
     * passed along when a member is added.
     */
    @Inject
    lateinit var user: User

    private lateinit var binding: ActivityBandBinding
    /**
     * Set in onCreate before anything reads it and replaced only by the receiver; every view step
     * reads it afresh instead of caching band fields.
     */
    private lateinit var mBand: Band
    private lateinit var mTabsAdapter: TabsAdapter
    /**
     * Null until the first save; kept as a field so the coroutine can dismiss the same HUD it
     * showed.
     */
    private var mProgressHUD: ProgressHUD? = null

    /**
     * A refresh of this band (after an edit, a member change or a claim) replaces the band and
     * rebuilds what shows it.
     */
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts that arrive while the screen is finishing are dropped, so views are not
            // rebuilt for a closing activity.
            if (isFinishing) return
            val payload = intent.getStringExtra("band") ?: return
            val receivedBand = ActivityObjectSerializer.deserializeBand(payload)
            // Identifiers are compared ignoring case, so "ab12" matches "AB12"; a refresh for any
            // other band is ignored.
            if (!receivedBand.identifier.equals(mBand.identifier, ignoreCase = true)) return

            // mBand is replaced first because every following call reads it; the adapter goes
            // last, and its setter bumps the generation so the pager rebuilds both pages.
            mBand = receivedBand
            refreshBandInfo()
            loadLogoImage()
            loadHeaderImage()
            mTabsAdapter.band = mBand
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= 21) {
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        }
        // Content transitions must be requested before super.onCreate and before any content is
        // set, otherwise requestFeature throws.
        super.onCreate(savedInstanceState)

        binding = ActivityBandBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The "band" extra is required; both ways of starting this screen supply it.
        mBand = ActivityObjectSerializer.deserializeBand(intent.getStringExtra(EXTRA_BAND))
        // Runs on every onCreate, so a recreated activity records the view again.
        analytics.bandViewed(mBand.identifier)

        // These names must match the ones launchIntentForBand pairs with the source views, or the
        // shared-element transition finds no targets.
        ViewCompat.setTransitionName(binding.imageHeader, EXTRA_TRANSITION_VIEW_HEADER)
        ViewCompat.setTransitionName(binding.imageLogo, EXTRA_TRANSITION_VIEW_LOGO)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        // Runs before this activity's header palette exists, so it uses whatever palette
        // ThemeController already holds for the band, else the primary colour; the header target
        // calls it again later.
        applyThemeColors()

        // The adapter holds the band that its pages are built from; the receiver updates it
        // through the band setter.
        mTabsAdapter = TabsAdapter(this, mBand)
        binding.pager.adapter = mTabsAdapter
        // Position 0 is the info tab; every other position, here only 1, is the members tab.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.text = when (position) {
                PAGE_INFO -> getString(R.string.band_tab_info)
                else -> getString(R.string.band_tab_members)
            }
        }.attach()

        binding.buttonFabAddMember.setOnClickListener { addBandMember() }

        refreshBandInfo()
        loadLogoImage()
        loadHeaderImage()

        // Registered last, after mBand and mTabsAdapter exist, because onReceive reads both.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(mMessageReceiver, IntentFilter(Band.NotificationBandRefreshed))
    }

    override fun onDestroy() {
        // Pops the palette that the header load pushed under this identifier; unregistering stops
        // broadcasts from reaching destroyed views.
        ThemeController.popPalette(mBand.identifier)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        popTransition()
    }

    /**
     * Only the band's owner gets the edit item.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Checked each time the menu is built; refreshBandInfo invalidates the menu, so an
        // ownership change in a refreshed band adds or removes the item.
        if (mBand.isBandOwner(user.identifier)) {
            menuInflater.inflate(R.menu.menu_edit, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                popTransition()
                true
            }
            R.id.menu_item_edit -> {
                startActivity(EditBandActivity.Intent(this, mBand))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful add-member result is handled; cancelled results and other request
        // codes are ignored.
        if (requestCode == RC_ADD_MEMBER && resultCode == Activity.RESULT_OK) {
            // Missing data, or data without a "member" extra, ends here without saving.
            val memberEncoded = data?.getStringExtra("member") ?: return
            saveNewBandMember(ActivityObjectSerializer.deserializeBandMember(memberEncoded))
        }
    }

    private fun refreshBandInfo() {
        binding.collapsingToolbarLayout.title = mBand.name
        // Adding members and editing are the owner's; the menu follows the same rule.
        binding.buttonFabAddMember.visibility =
            if (mBand.isBandOwner(user.identifier)) View.VISIBLE else View.GONE
        // Makes onCreateOptionsMenu run again so the edit item follows the same owner check as the
        // button.
        invalidateOptionsMenu()
    }

    private fun addBandMember() {
        startActivityForResult(BandMemberActivity.IntentForAdding(this, mBand), RC_ADD_MEMBER)
    }

    private fun saveNewBandMember(member: com.melvirex.bandfriend.model.BandMember) {
        // The HUD is shown before the coroutine starts, and every branch below dismisses it after
        // a delay.
        mProgressHUD = ProgressHUD.show(this, getString(R.string.progress_please_wait), false, null)
        // launchWhenResumed runs the block only while the activity is at least resumed and
        // suspends it otherwise, so HUD updates don't land on a stopped screen.
        lifecycleScope.launchWhenResumed {
            when (BandService().addBandMember(user, mBand.identifier, member)) {
                is Result.Success -> {
                    // isFinishing is checked after the suspending call, since the user may have
                    // left while it ran.
                    if (isFinishing) return@launchWhenResumed
                    // The refreshed band comes back through the broadcast receiver, which rebuilds
                    // the pages.
                    if (mBand.refreshWithCompletion()) {
                        // The profile refresh and the success message need both addBandMember and
                        // refreshWithCompletion to succeed; if the refresh returns false, failure
                        // is shown even though the add succeeded.
                        user.profile.refresh()
                        mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done))
                    } else {
                        mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                    }
                }
                is Result.Failure -> {
                    if (isFinishing) return@launchWhenResumed
                    mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                }
            }
        }
    }

    private fun loadLogoImage() {
        // A local copy lets the null check smart-cast the property read.
        val logoPhoto = mBand.logoPhoto
        if (logoPhoto != null) {
            binding.imageLogo.visibility = View.VISIBLE
            // The thumbnail goes through BandLogoTransformation; with no logo photo the view is
            // hidden rather than left empty.
            Picasso.get()
                .load(logoPhoto.thumbnailImageURL())
                .transform(BandLogoTransformation(this))
                .into(binding.imageLogo)
        } else {
            binding.imageLogo.visibility = View.GONE
        }
    }

    /**
     * Held as a field because the image loader keeps only a weak reference to targets.
     */
    private val mImageHeaderLoadingTarget: Target = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
            binding.imageHeader.setImageBitmap(bitmap)
            // The header fades from fully transparent to opaque over 800 ms.
            val fadeInAnimator = ObjectAnimator.ofFloat(binding.imageHeader, "alpha", 0f, 1f)
            fadeInAnimator.duration = 800
            fadeInAnimator.start()

            // The pages (info rows, member rows) read the band's palette by its identifier.
            Palette.from(bitmap).generate { palette ->
                if (isFinishing) return@generate
                // Popping before pushing keeps one palette per header load, matching the single
                // pop in onDestroy.
                ThemeController.popPalette(mBand.identifier)
                ThemeController.pushPalette(palette, mBand.identifier)
                applyThemeColors()
            }
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            // A failed load falls back to the same drawable that is used for a band without a
            // header photo.
            binding.imageHeader.setImageResource(R.drawable.band_no_header)
        }

        // No placeholder is set, so the previous image stays until the new bitmap arrives.
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        }
    }

    private fun loadHeaderImage() {
        val headerPhoto = mBand.headerPhoto
        if (headerPhoto != null) {
            // The header uses the original image, unlike the logo's thumbnail, and goes through
            // the target for the fade and the palette.
            Picasso.get().load(headerPhoto.originalImageURL()).into(mImageHeaderLoadingTarget)
        } else {
            binding.imageHeader.setImageResource(R.drawable.band_no_header)
        }
    }

    private fun applyThemeColors() {
        // With no palette yet (no header photo, or not loaded), the primary colour is used.
        val palette = ThemeController.getPaletteByID(mBand.identifier)
        val primary = ContextCompat.getColor(this, R.color.primary)
        // getDarkMutedColor returns its argument when the palette has no dark muted swatch, so a
        // missing palette and a missing swatch both give primary.
        val color = palette?.getDarkMutedColor(primary) ?: primary

        binding.collapsingToolbarLayout.setContentScrimColor(color)
        // The binding field is nullable, so this view exists only in some layout variants; the
        // safe call skips it elsewhere.
        binding.tabLayoutWrapper?.setBackgroundColor(color)
        binding.tabLayout.setBackgroundColor(color)

        // The translucent flag is cleared and system bar backgrounds are enabled so that
        // statusBarColor takes effect; below API 21 only the clear runs.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
        }
    }

    /**
     * Info and members pages. A new band gives the pages new item ids, so the pager replaces them
     * with pages built from that band.
     */
    class TabsAdapter(activity: androidx.appcompat.app.AppCompatActivity, band: Band) :
        FragmentStateAdapter(activity) {

        /**
         * Counts band replacements; the ids of both pages are derived from it.
         */
        private var generation = 0L

        var band: Band = band
            set(value) {
                field = value
                // notifyDataSetChanged after the bump makes the pager ask for item ids again.
                generation++
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int = 2

        /**
         * Generation 0 gives ids 0 and 1; after one new band, generation 1 gives ids 2 and 3.
         */
        override fun getItemId(position: Int): Long = generation * 2 + position

        /**
         * Integer division maps an id back to its generation: with generation 1, the old ids 0 and
         * 1 give 0, so their fragments are dropped and createFragment builds new ones.
         */
        override fun containsItem(itemId: Long): Boolean = itemId / 2 == generation

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                // The info page gets the band serialized under the "band" argument; the members
                // page is built through newInstance.
                PAGE_INFO -> BandInfoPageFragment().apply {
                    arguments = Bundle().apply {
                        putString("band", ActivityObjectSerializer.serializeBand(band))
                    }
                }
                else -> BandMembersPageFragment.newInstance(band)
            }
        }
    }

    companion object {
        /**
         * The same key that the broadcast receiver reads and that the info page argument uses.
         */
        const val EXTRA_BAND = "band"
        const val EXTRA_TRANSITION_VIEW_HEADER = "BandActivity.Header:transition"
        const val EXTRA_TRANSITION_VIEW_LOGO = "BandActivity.Logo:transition"

        private const val PAGE_INFO = 0
        /**
         * Matched in onActivityResult to pick out the add-member result.
         */
        private const val RC_ADD_MEMBER = 1

        /**
         * Opens the band's page, the header (and the logo, when given) moving over as shared
         * elements.
         */
        fun launchIntentForBand(fromActivity: Activity, headerImageView: ImageView, logoImageView: ImageView?, band: Band) {
            val intent = Intent(fromActivity, BandActivity::class.java)
            intent.putExtra(EXTRA_BAND, ActivityObjectSerializer.serializeBand(band))

            // The header is always shared; the logo is added only when the caller has one.
            val sharedElements = mutableListOf(Pair<View, String>(headerImageView, EXTRA_TRANSITION_VIEW_HEADER))
            if (logoImageView != null) {
                sharedElements.add(Pair<View, String>(logoImageView, EXTRA_TRANSITION_VIEW_LOGO))
            }
            // The list is spread as vararg pairs of view and transition name.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                fromActivity, *sharedElements.toTypedArray()
            )
            ActivityCompat.startActivity(fromActivity, intent, options.toBundle())
        }
    }
}
