/*
 * Shows a swipeable pager of user photos, one UserPhotoFragment per page, opening on a chosen
 * photo and titling the toolbar "n of total". The photos and three permission flags arrive as
 * serialized intent extras built by intentWithOptions. The public update and delete methods change
 * mUserPhotos, which PhotoAdapter holds by reference, and set hasModifiedPhotos. When that flag is
 * set, leaving through back or the home button returns the whole list with RESULT_UPDATED. A
 * deleted photo whose getBitmap returns null is also removed through PostController before the
 * activity may close.
 */
package com.melvirex.bandfriend.ui.activities

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.controller.PostController
import com.melvirex.bandfriend.databinding.ToolbarViewPagerBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.UserPhoto
import com.melvirex.bandfriend.ui.fragments.UserPhotoFragment
import com.melvirex.bandfriend.ui.util.ProgressHUD
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class UserPhotoActivity : Hilt_UserPhotoActivity() {

    companion object {
        /**
         * RESULT_FIRST_USER is the first code free for app-defined results, so this value can't
         * clash with RESULT_OK or RESULT_CANCELED.
         */
        const val RESULT_UPDATED = RESULT_FIRST_USER

        /**
         * The photo list travels as one serialized string. "selected" is added only when non-null,
         * so without it onCreate opens on the first page.
         */
        fun intentWithOptions(
            context: Context,
            userPhotos: ArrayList<UserPhoto>,
            selected: UserPhoto?,
            canTagInstruments: Boolean,
            canEditTitle: Boolean,
            canDelete: Boolean,
        ): Intent {
            val intent = Intent(context, UserPhotoActivity::class.java).apply {
                putExtra("userPhotos", ActivityObjectSerializer.serializeUserPhotoList(userPhotos))
                putExtra("canTagInstruments", canTagInstruments)
                putExtra("canEditTitle", canEditTitle)
                putExtra("canDelete", canDelete)
                if (selected != null) {
                    ActivityObjectSerializer.serializeUserPhoto(selected)
                        .also { putExtra("selected", it) }
                }
            }
            return intent
        }
    }

    @Inject
    lateinit var postController: PostController

    /**
     * These flags are copied from the launch intent and passed into every page's fragment
     * arguments.
     */
    private var canTagInstruments: Boolean = false
    private var canEditTitle: Boolean = false
    private var canDelete: Boolean = false

    /**
     * Any update or delete sets this, and finishWithResult uses it to decide whether to set a
     * result at all.
     */
    private var hasModifiedPhotos: Boolean = false

    /**
     * PhotoAdapter shares this same list object, so edits here change what the pager shows once it
     * is notified.
     */
    private lateinit var mUserPhotos: ArrayList<UserPhoto>
    private var mAdapter: PhotoAdapter? = null
    private var mProgressHUD: ProgressHUD? = null

    private lateinit var binding: ToolbarViewPagerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarViewPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        pushTransition()

        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        canTagInstruments = intent.getBooleanExtra("canTagInstruments", false)
        canEditTitle = intent.getBooleanExtra("canEditTitle", false)
        canDelete = intent.getBooleanExtra("canDelete", false)

        // The "userPhotos" extra is required; the !! throws when it is absent.
        val serializedPhotos = intent.getStringExtra("userPhotos")!!
        mUserPhotos = ActivityObjectSerializer.deserializeUserPhotoList(serializedPhotos)

        val selected = intent.getStringExtra("selected")?.let {
            ActivityObjectSerializer.deserializeUserPhoto(it)
        }

        // Matches by identifier and stays 0 when there is no selection or no match. For example, a
        // selected third photo gives selectedIndex 2 and the title "3 of N".
        var selectedIndex = 0
        for ((index, photo) in mUserPhotos.withIndex()) {
            if (selected != null && photo.identifier == selected.identifier) {
                selectedIndex = index
                break
            }
        }

        mAdapter = PhotoAdapter(this, mUserPhotos)

        binding.pager.adapter = mAdapter
        // Keeps the title in step while swiping; onDestroy unregisters it.
        binding.pager.registerOnPageChangeCallback(pageChangeCallback)

        supportActionBar?.title = "${selectedIndex + 1} of ${mUserPhotos.size}"
        binding.pager.setCurrentItem(selectedIndex)
    }

    override fun onBackPressed() {
        finishWithResult()
    }

    override fun onDestroy() {
        binding.pager.unregisterOnPageChangeCallback(pageChangeCallback)

        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finishWithResult()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    // Closes the activity, returning the updated photo list when anything was changed
    private fun finishWithResult() {
        // Without changes no result is set, so the caller gets the default RESULT_CANCELED.
        if (!hasModifiedPhotos) {
            finish()
            popTransition()
            return
        }

        Intent().also { intent ->
            intent.putExtra("userPhotos", ActivityObjectSerializer.serializeUserPhotoList(mUserPhotos))
            setResult(RESULT_UPDATED, intent)
        }

        finish()
        popTransition()
    }

    /**
     * The modified flag is set even when no photo has this ID.
     */
    fun onUpdatePhotoTitle(title: String?, userPhotoID: String) {
        hasModifiedPhotos = true

        for (photo in mUserPhotos) {
            if (photo.identifier == userPhotoID) {
                photo.title = title
                break
            }
        }
    }

    /**
     * Swaps in the new object at the same index. The break right after the removeAt/add pair stops
     * the for-each iterator from advancing over the changed list, which would throw
     * ConcurrentModificationException.
     */
    fun onUpdatePhoto(photo: UserPhoto) {
        hasModifiedPhotos = true

        for (userPhoto in mUserPhotos) {
            if (userPhoto.identifier == photo.identifier) {
                val index = mUserPhotos.indexOf(userPhoto)
                mUserPhotos.removeAt(index)
                mUserPhotos.add(index, photo)
                break
            }
        }
    }

    /**
     * Only "Yes" runs deletePhotoById; "Cancel" does nothing.
     */
    fun onDeletePhoto(userPhotoID: String) {
        AlertDialog.Builder(this)
            .setTitle("Confirm")
            .setMessage("Are you sure you want to delete this photo?")
            .setPositiveButton("Yes") { _, _ -> this.deletePhotoById(userPhotoID) }.setNegativeButton("Cancel") { _, _ ->  }
            .show()
    }

    private fun deletePhotoById(userPhotoID: String) {
        hasModifiedPhotos = true

        // This counts the photos before the match, so it ends as the removed photo's former
        // position.
        var index = 0
        var selectedPhoto: UserPhoto? = null
        var awaitingServerDelete = false

        for (photo in mUserPhotos) {
            if (photo.identifier == userPhotoID) {
                selectedPhoto = photo

                // The break immediately follows the removal, so the iterator is never advanced
                // after the list changes.
                mUserPhotos.remove(photo)
                mAdapter!!.notifyDataSetChanged()
                break
            }
            index++
        }

        // The !! assumes the ID was found. Only a photo whose getBitmap returns null is also
        // deleted through PostController, while a non-cancelable progress HUD is shown.
        if (selectedPhoto!!.getBitmap(this) == null) {
            val photos = arrayListOf(selectedPhoto)
            awaitingServerDelete = true

            mProgressHUD = ProgressHUD.show(
                this,
                getString(R.string.progress_please_wait),
                false,
                null
            )

            // launchWhenResumed suspends the block until the activity is resumed. If the list is
            // empty after the server call, the activity closes here, because the check below skips
            // closing while awaitingServerDelete is set.
            lifecycleScope.launchWhenResumed {
                val success = postController.deletePhotosWithPosts(photos)
                if (success) {
                    mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done))
                } else {
                    mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                }
                if (mUserPhotos.size == 0) {
                    finishWithResult()
                }
            }
        }

        // With the last photo gone there is nothing left to page through, so the activity closes
        // and returns the now empty list as changed, once any server delete has completed.
        if (mUserPhotos.size == 0) {
            if (!awaitingServerDelete) {
                finishWithResult()
            }
        } else {
            // Steps back one page, clamped at 0. For example, removing index 3 of 5 shows index 2
            // with "3 of 4", while removing index 0 stays on 0.
            index = if (--index < 0) 0 else index

            binding.pager.setCurrentItem(index)
            supportActionBar?.title = "${index + 1} of ${mUserPhotos.size}"
        }
    }


    /**
     * Pages are keyed by the identifier's hash, so FragmentStateAdapter can drop the removed
     * photo's fragment after notifyDataSetChanged. getItemId and containsItem must use the same
     * key for that to work.
     */
    inner class PhotoAdapter(
        activity: FragmentActivity,
        private val mUserPhotos: ArrayList<UserPhoto>,
    ) : FragmentStateAdapter(activity) {

        override fun getItemCount(): Int {
            return mUserPhotos.size
        }

        override fun getItemId(position: Int): Long {
            return mUserPhotos[position].identifier.hashCode().toLong()
        }

        override fun containsItem(itemId: Long): Boolean {
            return mUserPhotos.any { it.identifier.hashCode().toLong() == itemId }
        }

        /**
         * Each page gets its photo serialized into its arguments along with the three flags.
         * setHasOptionsMenu lets the fragment add toolbar items.
         */
        override fun createFragment(position: Int): Fragment {
            val fragment = UserPhotoFragment()
            fragment.setHasOptionsMenu(true)

            val userPhoto = mUserPhotos[position]
            val args = Bundle().apply {
                putString("userPhoto", ActivityObjectSerializer.serializeUserPhoto(userPhoto))
                putBoolean("canTagInstruments", canTagInstruments)
                putBoolean("canEditTitle", canEditTitle)
                putBoolean("canDelete", canDelete)
            }

            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Reads the list size when a page is selected, so the total reflects deletions.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            supportActionBar?.title = "${position + 1} of ${mUserPhotos.size}"
        }
    }
}
