/*
 * Shows the profiles the user has liked, as a pull-to-refresh list that a view model fills and
 * pages, with a loading footer appended to it. The list rows come from the view model's
 * profileLikes LiveData, while its loadingState decides which of the loading, empty and footer
 * views are shown and refreshes the options menu. Swiping a row left goes through SwipeCallback to
 * unlikeProfileAt, which asks UserRepository to unlike the profile. On success the like is removed
 * through the view model; on failure the row slides back. The map menu item opens every listed
 * profile on a map and is hidden while the list is empty.
 */
package com.melvirex.bandfriend.inbox.profileLikes

import android.graphics.Canvas
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.RecyclerviewRefreshableBinding
import com.melvirex.bandfriend.profile.musician.MusicianHomeActivity
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.ui.activities.MapProfileActivity
import com.melvirex.bandfriend.ui.adapters.LoadingProgressListAdapter
import com.melvirex.bandfriend.ui.util.ProgressHUD
import com.melvirex.bandfriend.ui.viewholder.ProfileLikeViewHolder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ProfileLikesGivenActivity : Hilt_ProfileLikesGivenActivity() {

    /**
     * Assigned first in onCreate; every view lookup below goes through it.
     */
    private lateinit var binding: RecyclerviewRefreshableBinding
    private val viewModel: ProfileLikesGivenViewModel by viewModels()

    /* UI */
    private var mProgressHUD: ProgressHUD? = null
    /**
     * Set in createConcatAdapter, so it must not be touched before the RecyclerView gets its
     * adapter in onCreate.
     */
    private lateinit var viewAdapter: ProfileLikePagedListAdapter
    private lateinit var viewManager: RecyclerView.LayoutManager
    /**
     * Footer adapter that the loading observer turns on only while a later page is loading.
     */
    private lateinit var loadingProgressListAdapter: LoadingProgressListAdapter

    /* Data */
    @Inject lateinit var userRepository: UserRepository


    /* Lifecycle
    ---------------------------------------------------------------------------------------------- */

    override fun onCreate(savedInstanceState: Bundle?) {

        /* init */
        super.onCreate(savedInstanceState)
        // Later code reaches the toolbar, list, refresh layout, loading view and no-results view
        // through this binding.
        binding = RecyclerviewRefreshableBinding.inflate(layoutInflater)
        setContentView(binding.root)

        pushTransition()

        setSupportActionBar(binding.toolbarView.toolbar)
        supportActionBar?.apply {
            setTitle(R.string.activity_title_likes_given)
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        /* recyclerView */
        viewManager = LinearLayoutManager(this)

        // The likes adapter and then the footer adapter are concatenated, so the footer always
        // sits below the last like.
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = createConcatAdapter()

            val divider = DividerItemDecoration(this@ProfileLikesGivenActivity, DividerItemDecoration.VERTICAL)
            val drawable = ContextCompat.getDrawable(this@ProfileLikesGivenActivity, R.drawable.list_item_divider)
            // The non-null assertion throws while the screen is being created if the divider
            // drawable cannot be loaded.
            divider.setDrawable(drawable!!)
            addItemDecoration(divider)
        }

        /* swipe */
        val itemTouchHelperCallback = SwipeCallback(
            object : SwipeCallback.RecyclerItemTouchHelperListener {
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {
                    if (viewHolder is ProfileLikeViewHolder) {
                        // With a ConcatAdapter, bindingAdapterPosition is the row's index inside
                        // the likes adapter, which matches its index in profileLikes. It is
                        // NO_POSITION (-1) if the row was already unbound.
                        unlikeProfileAt(viewHolder.bindingAdapterPosition)
                    }
                }
            }
        )

        // Without this attachment no swipe gestures reach the list.
        ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(binding.recyclerView)

        /* viewModel */
        viewModel.profileLikes.observe(this) { profileLikes ->
            viewAdapter.submitList(profileLikes)
        }

        // Three cases: loading finished (all spinners off, empty view only if there is no data);
        // first page loading (full-screen spinner only when nothing is cached, so a
        // pull-to-refresh over 20 shown likes keeps the list visible); later page loading (footer
        // spinner on).
        viewModel.loadingState.observe(this) { loadingState ->
            val hasCachedData = viewModel.profileLikes.value?.isNotEmpty() == true

            if (!loadingState.isLoading) {
                loadingProgressListAdapter.isEnabled = false
                binding.swipeRefreshLayout.isRefreshing = false
                binding.viewLoading.root.visibility = View.GONE
                binding.viewNoResults.root.visibility = if (hasCachedData) View.GONE else View.VISIBLE
            } else if (loadingState.isFirstPage) {
                if (!hasCachedData) {
                    binding.viewLoading.root.visibility = View.VISIBLE
                    binding.viewNoResults.root.visibility = View.GONE
                }
            } else {
                loadingProgressListAdapter.isEnabled = true
                binding.viewLoading.root.visibility = View.GONE
                binding.viewNoResults.root.visibility = View.GONE
            }

            // update menu on menu config change
            invalidateOptionsMenu()
        }

        // The refresh spinner is turned off again by the loadingState observer once isLoading
        // becomes false.
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.loadFirstPage(true)
        }

        /* initial ui states */
        binding.viewLoading.root.visibility = View.VISIBLE
        // These defaults apply until the first loadingState value reaches the observer, which
        // happens once the activity is started.
        binding.viewNoResults.root.visibility = View.GONE
    }


    /* UI
    ---------------------------------------------------------------------------------------------- */

    private fun createConcatAdapter(): ConcatAdapter {

        /* PagedList Adapter */
        viewAdapter = ProfileLikePagedListAdapter { like, _ ->
            MusicianHomeActivity.launchIntentForProfile(this, like.profile)
        }

        /* Progress Item Adapter */
        loadingProgressListAdapter = LoadingProgressListAdapter()

        /* concatenated adapter */
        return ConcatAdapter().apply {
            addAdapter(viewAdapter)
            addAdapter(loadingProgressListAdapter)
        }
    }

    /**
     * Runs after the swipe animation has already moved the row off screen, so every path that
     * keeps the like must notify the adapter to redraw the row in place.
     */
    private fun unlikeProfileAt(position: Int) {
        // getOrNull yields null for -1 or an index past the end, so stale positions fall through
        // to the restore branch.
        val like = viewModel.profileLikes.value?.getOrNull(position) ?: run {
            // Bring the swiped row back into view, since nothing was removed.
            if (position != RecyclerView.NO_POSITION) viewAdapter.notifyItemChanged(position)
            return
        }

        // init progress
        mProgressHUD = ProgressHUD.show(this, getString(R.string.progress_please_wait), false, null)

        // execute
        lifecycleScope.launchWhenResumed {
            val success = userRepository.unlikeProfile(like.profile)
            if (success) {
                viewModel.removeProfileLike(like)
                mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done))
            } else {
                mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                // Bring the swiped row back into view, since the like is still in the list.
                val index = viewModel.profileLikes.value?.indexOf(like) ?: -1
                // If the like is no longer in the list, there is no row to restore.
                if (index >= 0) viewAdapter.notifyItemChanged(index)
            }
        }
    }


    /* Events
    ---------------------------------------------------------------------------------------------- */

    override fun onBackPressed() {
        super.onBackPressed()
        popTransition()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                popTransition()
            }
            R.id.menu_item_map -> {
                // When profileLikes has no value yet, no map is opened but the item still counts
                // as handled.
                viewModel.profileLikes.value?.let {
                    val profiles = it.map { like -> like.profile }.toList()
                    startActivity(MapProfileActivity.intentForProfiles(this, profiles))
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_map, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.menu_item_map)?.apply {
            // Only the likes adapter is counted, so the loading footer alone never shows the map
            // item.
            this.isVisible = (viewAdapter.itemCount > 0)
        }
        return true
    }


    /* - SwipeCallback -*/
    class SwipeCallback(private val listener: RecyclerItemTouchHelperListener) :
        ItemTouchHelper.SimpleCallback(ItemTouchHelper.RIGHT, ItemTouchHelper.LEFT) {

        /**
         * The activity implements this and receives the swiped holder, direction and
         * binding-adapter position.
         */
        interface RecyclerItemTouchHelperListener {
            fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int)
        }

        /**
         * Always false, so rows are never reordered; only the left swipe passed to the constructor
         * has an effect.
         */
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            listener.onSwiped(viewHolder, direction, viewHolder.bindingAdapterPosition)
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            when(viewHolder) {
                is ProfileLikeViewHolder -> {
                    // Only viewRoot is handed to the default UI util, so that view alone is moved
                    // during the gesture. Holders of any other type, such as the loading footer,
                    // get no swipe drawing.
                    val foregroundView = viewHolder.binding.viewRoot
                    getDefaultUIUtil().onSelected(foregroundView)
                }
                else -> return
            }
        }
        override fun onChildDrawOver(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder?, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            when(viewHolder) {
                is ProfileLikeViewHolder -> {
                    val foregroundView = viewHolder.binding.viewRoot
                    getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive)
                }
                else -> return
            }

        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            when(viewHolder) {
                is ProfileLikeViewHolder -> {
                    val foregroundView = viewHolder.binding.viewRoot
                    // Resets the translation of viewRoot so a restored or recycled row is drawn at
                    // rest.
                    getDefaultUIUtil().clearView(foregroundView)
                }
                else -> return
            }
        }

        override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            when(viewHolder) {
                is ProfileLikeViewHolder -> {
                    val foregroundView = viewHolder.binding.viewRoot
                    // Draws viewRoot shifted by dX as the finger moves.
                    getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive)
                }
                else -> return
            }
        }
    }
}
