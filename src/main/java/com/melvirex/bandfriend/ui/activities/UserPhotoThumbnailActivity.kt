/*
 * Shows a paged grid of photo thumbnails from a UserPhotoThumbnailProvider that is rebuilt from an
 * intent extra and reports each loaded page back through refreshedDataSource. Scrolling to the
 * bottom asks the provider for the next page. Tapping a thumbnail opens UserPhotoActivity with the
 * whole list, and a result code of 1 reloads from the first page. When deletion is allowed, the
 * edit menu item starts an action mode in which taps toggle selection, and a confirmed delete goes
 * through PostController and then reloads.
 */
package com.melvirex.bandfriend.ui.activities

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import androidx.appcompat.view.ActionMode
import androidx.lifecycle.lifecycleScope
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.controller.PostController
import com.melvirex.bandfriend.databinding.ActivityUserPhotoThumbnailBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.S3Photo
import com.melvirex.bandfriend.model.UserPhoto
import com.melvirex.bandfriend.ui.adapters.UserPhotoThumbnailAdapter
import com.melvirex.bandfriend.ui.util.IUserPhotoThumbnailListener
import com.melvirex.bandfriend.ui.util.ProgressHUD
import com.melvirex.bandfriend.ui.util.UserPhotoThumbnailProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class UserPhotoThumbnailActivity : Hilt_UserPhotoThumbnailActivity(),
    IUserPhotoThumbnailListener {
    /**
     * True only while the delete action mode is active; it decides whether a tap toggles selection
     * or opens the detail screen.
     */
    private var mIsEditing = false

    var mProgressHUD: ProgressHUD? = null
    /**
     * Assigned only in refreshedDataSource, so it stays null until the provider reports its first
     * page; the !! uses below depend on that.
     */
    var mGridAdapter: UserPhotoThumbnailAdapter? = null

    /**
     * Set before a next-page request and cleared in refreshedDataSource, so the many onScroll
     * calls at the bottom send only one request at a time.
     */
    private var mIsLoadingMore = false
    private var mCanLoadMore = false
    /**
     * Current delete action mode; its title shows the selection count and deletePhotos finishes
     * it.
     */
    private var mMode: ActionMode? = null
    private lateinit var mProvider: UserPhotoThumbnailProvider

    /**
     * These three flags come from the launching intent and are passed on unchanged to the detail
     * screen; canDelete also decides whether the edit menu exists.
     */
    private var canTagInstruments = false
    private var canEditTitle = false
    private var canDelete = false

    @Inject
    lateinit var postController: PostController

    /**
     * Stays 0 until the first page arrives, which keeps the scroll listener from paging before the
     * initial load.
     */
    private var lastPageLoaded = 0

    private lateinit var binding: ActivityUserPhotoThumbnailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityUserPhotoThumbnailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushTransition()

        setSupportActionBar(binding.toolbarView.toolbar)
        supportActionBar?.apply {
            setTitle(R.string.activity_title_user_photo_thumbnails)
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        // Set up the grid view for paging...
        binding.gridview.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // A page must already be loaded and more pages must be available, the total item
                // count (the amount of items displayed) has to be greater than 0, and we should have
                // scrolled to the bottom.  This final condition is determined by the first visible
                // item plus the visible cell count being equal to the total item count.
                // Worth re-emphasizing, that condition means we're at the bottom of the list.
                if (lastPageLoaded > 0 && mCanLoadMore && (totalItemCount > 0) && (firstVisibleItem + visibleItemCount) == totalItemCount) {
                    // onScroll keeps firing while the grid rests at the bottom, so this flag
                    // blocks a second request until the provider answers.
                    if (!mIsLoadingMore) {
                        mIsLoadingMore = true
                        mProvider.loadNextPage(lifecycleScope)
                    }
                }
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
        })

        // Restore the photo provider and the options from the extras.
        mProvider = ActivityObjectSerializer.deserializeUserPhotoThumbnailProvider(
            this,
            intent.getStringExtra("provider")
        )
        // A missing extra reads as false, so a caller that leaves a flag out gets the feature
        // switched off.
        canTagInstruments = intent.getBooleanExtra("canTagInstruments", false)
        canEditTitle = intent.getBooleanExtra("canEditTitle", false)
        canDelete = intent.getBooleanExtra("canDelete", false)

        // Set the view controller as the listener...
        mProvider.setListener(this)

        // Bootstrap the data provider which will bootstrap the data source.
        mProvider.loadFirstPage(lifecycleScope)

        binding.gridview.onItemClickListener = object: AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes the provider's list directly, which works because the
                // adapter is built from that same list.
                val photo: UserPhoto = mProvider.userPhotos()[position]

                if (mIsEditing) {
                    // Toggle...
                    mGridAdapter!!.toggleSelection(photo)
                    mGridAdapter!!.notifyDataSetChanged()
                    val count = resources.getQuantityString(
                        R.plurals.count_selected,
                        mGridAdapter!!.getSelection().size,
                        mGridAdapter!!.getSelection().size
                    )
                    // mMode is set whenever mIsEditing is true, because both are set when the edit
                    // item starts the action mode.
                    mMode!!.title = count
                } else {
                    // Launch the photo detail activity.
                    val intent = Intent(this@UserPhotoThumbnailActivity, UserPhotoActivity::class.java)
                    intent.putExtra(
                        "selected",
                        ActivityObjectSerializer.serializeUserPhoto(photo)
                    )
                    intent.putExtra(
                        "userPhotos",
                        ActivityObjectSerializer.serializeUserPhotoList(mProvider.userPhotos())
                    )
                    intent.putExtra("canTagInstruments", canTagInstruments)
                    intent.putExtra("canEditTitle", canEditTitle)
                    intent.putExtra("canDelete", canDelete)

                    // The request code is 0, and onActivityResult looks only at the result code.
                    startActivityForResult(intent, 0)
                }
            }

        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (canDelete) {
            // Index 0 is the item from menu_edit, which is inflated under the same canDelete
            // check, so the item exists here.
            val editItem = menu.getItem(0)
            // Editing is disabled while there are no photos; refreshedDataSource calls
            // invalidateOptionsMenu so this runs again after each load.
            editItem.isEnabled = mProvider.userPhotos().isNotEmpty()
        }

        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        val inflater = menuInflater
        if (canDelete) {
            inflater.inflate(R.menu.menu_edit, menu)
        }
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        popTransition()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                // The up button finishes with the same pop transition that onBackPressed uses.
                popTransition()
                return true
            }
            R.id.menu_item_edit -> {
                // Get into delete mode ...
                mIsEditing = true
                // mIsEditing is set first so taps switch to toggling as soon as the mode shows.
                mMode = startSupportActionMode(DeletePhotoActionMode())
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Called by the provider after each load; for example, after page 2 with more pages available,
     * lastPageLoaded becomes 2 and mCanLoadMore stays true.
     */
    override fun refreshedDataSource(page: Int, canLoadMore: Boolean) {
        lastPageLoaded = page
        mCanLoadMore = canLoadMore
        mIsLoadingMore = false
        // The adapter is rebuilt over the provider's whole list instead of appending, so the grid
        // shows every page loaded so far.
        mGridAdapter = UserPhotoThumbnailAdapter(this, 0, mProvider.userPhotos())
        binding.gridview.adapter = mGridAdapter
        invalidateOptionsMenu()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            // A result code of 1 reloads from the first page; every other code leaves the grid as
            // it is.
            1 -> mProvider.loadFirstPage(lifecycleScope)
        }
    }

    /**
     * Manages delete work...
     */
    inner class DeletePhotoActionMode : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mMode = mode
            // When the mode starts, the title shows the current selection count, normally zero.
            val count = resources.getQuantityString(
                R.plurals.count_selected,
                mGridAdapter!!.getSelection().size,
                mGridAdapter!!.getSelection().size
            )
            mode.title = count
            // Only one item is added, so onActionItemClicked treats any click as the delete
            // request.
            menu.add("Delete").setIcon(R.drawable.ic_delete_white_48dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Returning false tells the action mode that the menu needs no update.
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {

            // We know it's the delete photo menu option.
            val builder = AlertDialog.Builder(this@UserPhotoThumbnailActivity)
            // The dialog title repeats the number of selected photos so the user confirms the
            // exact count.
            builder.setTitle("Delete " + mGridAdapter!!.getSelection().size + " Photos?")
            builder.setMessage("Your photos and associated posts will be deleted. Do you want to proceed?")
                .setNegativeButton(getString(R.string.dialog_option_no)) { _, _ -> }
                .setPositiveButton(getString(R.string.dialog_option_yes)) { _, _ ->
                    deletePhotos(mGridAdapter!!.getSelection())
                }

            val dialog = builder.create()
            dialog.show()
            return true
        }

        /**
         * Runs however the mode ends, including the finish call in deletePhotos, and resets
         * editing and selection each time.
         */
        override fun onDestroyActionMode(mode: ActionMode) {
            mIsEditing = false
            mGridAdapter!!.clearSelection()
            mGridAdapter!!.notifyDataSetChanged()
        }

        /**
         * Receives the selection taken when the user confirmed, then leaves editing mode before
         * the network work starts.
         */
        private fun deletePhotos(photos: List<S3Photo>) {
            mIsEditing = false
            mGridAdapter!!.clearSelection()
            mGridAdapter!!.notifyDataSetChanged()
            mMode!!.finish()
            // The HUD is not cancelable, so the user waits for the result of the delete.
            mProgressHUD = ProgressHUD.show(
                this@UserPhotoThumbnailActivity,
                getString(R.string.progress_please_wait),
                false,
                null
            )
            // launchWhenResumed pauses the coroutine while the activity is not resumed; the grid
            // reloads only when the delete reports success.
            lifecycleScope.launchWhenResumed {
                val success = postController.deletePhotosWithPosts(photos)
                if (success) {
                    mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done))
                    mProvider.loadFirstPage(lifecycleScope)
                } else {
                    mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                }
            }
        }
    }

    companion object {
        /**
         * Builds the launch intent; its extra keys must match the ones read in onCreate, or the
         * flags fall back to false.
         */
        fun intentWithOptions(
            context: Context?,
            provider: UserPhotoThumbnailProvider?,
            canTagInstruments: Boolean,
            canEditTitle: Boolean,
            canDelete: Boolean
        ): Intent {
            val intent = Intent(context, UserPhotoThumbnailActivity::class.java)
            intent.putExtra(
                "provider",
                ActivityObjectSerializer.serializeUserPhotoThumbnailProvider(provider)
            )
            intent.putExtra("canTagInstruments", canTagInstruments)
            intent.putExtra("canEditTitle", canEditTitle)
            intent.putExtra("canDelete", canDelete)
            return intent
        }
    }
}
