/*
 * Shows every interest as an alphabetically sorted, multi-select list and saves the user's choices
 * through the user repository. onCreate sets up the layout and toolbar, then builds the list. Each
 * tap toggles the interest in mUserInterests and sets a pending-changes flag, and
 * invalidateOptionsMenu re-runs onPrepareOptionsMenu so the save item tracks that flag. Saving
 * shows a progress HUD, calls setInterests in a lifecycle coroutine, and closes the screen once
 * the HUD is dismissed. Back and the up button close the screen without saving.
 */
package com.melvirex.bandfriend.ui.activities

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.controller.InterestController
import com.melvirex.bandfriend.databinding.RecyclerviewNonRefreshableBinding
import com.melvirex.bandfriend.list.selection.SelectableListItemAdapter
import com.melvirex.bandfriend.model.Interest
import com.melvirex.bandfriend.model.UserInterests
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.ui.util.ProgressHUD
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections
import javax.inject.Inject

@AndroidEntryPoint
class EditInterestsActivity : Hilt_EditInterestsActivity() {

    companion object {
        /**
         * The intent carries no extras, because the screen reads the current interests from the
         * repository when it is created.
         */
        fun intentForEdit(context: Context): Intent {
            return Intent(context, EditInterestsActivity::class.java)
        }
    }

    private lateinit var binding: RecyclerviewNonRefreshableBinding

    @Inject lateinit var interestController: InterestController
    @Inject lateinit var userRepository: UserRepository

    /**
     * The working selection: list taps change it, and saveInterests sends it whole to
     * setInterests.
     */
    private lateinit var mUserInterests: UserInterests
    private lateinit var mSortedInterests: ArrayList<Interest>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RecyclerviewNonRefreshableBinding.inflate(layoutInflater)
        setContentView(binding.root)

        pushTransition()

        setSupportActionBar(binding.toolbarView.toolbar)
        supportActionBar?.apply {
            setTitle(R.string.activity_title_edit_interests)
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        initForEditMode()
    }

    /**
     * Only a tap sets this, and nothing here sets it back to false. Selecting interest A and then
     * deselecting it still leaves it true, so save stays enabled even though nothing has changed.
     */
    private var mHasPendingChanges = false

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item_save -> {
                saveInterests()
                true
            }
            // The up button behaves like back: the screen closes and unsaved toggles are dropped.
            android.R.id.home -> {
                showOfflineSnackbar()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(R.id.menu_item_save)
        // Keeps save disabled until the first toggle. The menu is re-prepared through
        // invalidateOptionsMenu in the tap callback.
        item.isEnabled = mHasPendingChanges
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_save, menu)
        return true
    }

    override fun onBackPressed() {
        showOfflineSnackbar()
    }

    fun showOfflineSnackbar() {
        finish()
        popTransition()
    }

    private var mProgressHUD: ProgressHUD? = null
    private fun saveInterests() {
        mProgressHUD = ProgressHUD.show(this, getString(R.string.progress_updating_interests), false, null)

        // launchWhenResumed runs the block only while the activity is at least resumed and
        // suspends it otherwise.
        lifecycleScope.launchWhenResumed {
            val success = userRepository.setInterests(mUserInterests)
            // setInterests returns a nullable result; null is handled the same as a failure.
            if (success == true) {
                // Both outcomes close the screen after the HUD delay. After a failure the edits
                // are not kept.
                mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_update_successful), Runnable {
                    showOfflineSnackbar()
                })
            } else {
                mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_update_failed), Runnable {
                    showOfflineSnackbar()
                })
            }
        }
    }

    private fun initForEditMode() {
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)

        // This requires userRepository.user to be non-null, or the !! throws during onCreate.
        mUserInterests = UserInterests(userRepository.user!!.profile.userInterests)
        mSortedInterests = interestController.allInterests
        // The sort runs in place on mSortedInterests using the name comparator. Each row's initial
        // check state then comes from mUserInterests.
        Collections.sort(mSortedInterests, Interest.ComparatorByName())

        val items = mSortedInterests.map { interest ->
            InterestListItem(interest, interest.name, mUserInterests.isInterestSelected(interest))
        }

        val linearLayoutManager = LinearLayoutManager(this)
        val adapter =
            SelectableListItemAdapter(items, SelectableListItemAdapter.SelectionMode.MULTI,
                { pItem ->
                    val interest = pItem.item as Interest
                    // The toggle reads the current state from mUserInterests, not from
                    // pItem.isChecked, so mUserInterests remains the single source for what gets
                    // saved.
                    if (mUserInterests.isInterestSelected(interest)) {
                        mUserInterests.deselectInterest(interest)
                    } else {
                        mUserInterests.selectInterest(interest)
                    }
                    mHasPendingChanges = true
                    invalidateOptionsMenu()
                }
            )
        val recyclerView = binding.recyclerView
        recyclerView.apply {
            layoutManager = linearLayoutManager
            setAdapter(adapter)
            DividerItemDecoration(this@EditInterestsActivity, DividerItemDecoration.VERTICAL)
                .apply {
                    // The !! throws if the divider drawable cannot be loaded.
                    val drawable = ContextCompat.getDrawable(this@EditInterestsActivity, R.drawable.list_item_divider)!!
                    setDrawable(drawable)
                }.also { addItemDecoration(it) }
        }
    }

    /**
     * Wraps an Interest so the adapter can show its name and check state. The click callback casts
     * item back to Interest. The icon fields default to null.
     */
    data class InterestListItem(
        override val item: Interest,
        override val title: String,
        override var isChecked: Boolean,
        override val iconRes: Int? = null,
        override val iconColorRes: Int? = null,
        override val iconBitmap: Bitmap? = null
    ) : SelectableListItemAdapter.ListItem<Interest>
}
