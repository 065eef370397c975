/*
 * Shows the received profile likes as a paged, pull-to-refresh list, and opens a musician's home
 * screen when an item is touched. The view model's profileLikes feed the paged adapter. Its
 * loadingState decides which of the list, the full-screen loading view and the empty view is
 * shown, and whether a progress row trails the list. Each loading state change also rebuilds the
 * options menu, so the map item appears only while the list has rows. Pull-to-refresh asks the
 * view model for the first page again.
 */
package com.melvirex.bandfriend.inbox.profileLikes

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.RecyclerviewRefreshableBinding
import com.melvirex.bandfriend.model.ProfileLike
import com.melvirex.bandfriend.profile.musician.MusicianHomeActivity
import com.melvirex.bandfriend.ui.activities.BandFriendFragmentActivity
import com.melvirex.bandfriend.ui.activities.MapProfileActivity
import com.melvirex.bandfriend.ui.adapters.LoadingProgressListAdapter

class ProfileLikesReceivedActivity : BandFriendFragmentActivity() {

    private val viewModel: ProfileLikesReceivedViewModel by viewModels()
    private lateinit var binding: RecyclerviewRefreshableBinding

    private lateinit var viewAdapter: ProfileLikePagedListAdapter
    private lateinit var loadingProgressListAdapter: LoadingProgressListAdapter
    private lateinit var viewManager: RecyclerView.LayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RecyclerviewRefreshableBinding.inflate(layoutInflater)
        setContentView(binding.root)

        pushTransition()

        setSupportActionBar(binding.toolbarView.toolbar)
        supportActionBar?.apply {
            setTitle(R.string.activity_title_likes_received)
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        // Use a linear layout manager
        viewManager = LinearLayoutManager(this).apply { }

        binding.recyclerView.apply {
            // Improve performance if the content does not change the layout size of the RecyclerView
            setHasFixedSize(true)
            layoutManager = viewManager
            // createAdapter assigns viewAdapter and loadingProgressListAdapter, so it must run
            // before the observers below use them.
            adapter = createAdapter()
            addItemDecoration(
                    DividerItemDecoration(this@ProfileLikesReceivedActivity, DividerItemDecoration.VERTICAL).apply {
                        setDrawable(ContextCompat.getDrawable(this@ProfileLikesReceivedActivity, R.drawable.list_item_divider)!!)
                    }
            )
        }

        viewModel.profileLikes.observe(this) {
            viewAdapter.submitList(it)
        }

        // observe the loading state
        viewModel.loadingState.observe(this) { state ->
            val hasContent = viewModel.profileLikes.value?.isNotEmpty() == true
            // The finished case is checked first, so any completed load hides the spinners
            // whatever page it was. For example, a first-page load that returns zero likes ends
            // with the empty view visible.
            when {
                !state.isLoading -> {
                    loadingProgressListAdapter.isEnabled = false
                    binding.swipeRefreshLayout.isRefreshing = false
                    binding.viewLoading.root.visibility = View.GONE
                    binding.viewNoResults.root.visibility = if (hasContent) View.GONE else View.VISIBLE
                }
                // On a first-page load with rows already shown, such as a pull-to-refresh, the
                // existing list stays in place and only the swipe spinner shows progress.
                state.isFirstPage -> {
                    if (!hasContent) {
                        binding.viewLoading.root.visibility = View.VISIBLE
                        binding.viewNoResults.root.visibility = View.GONE
                    }
                }
                else -> { // subsequent page
                    // Later pages show progress as a row at the end of the list instead of
                    // covering it with the loading view.
                    loadingProgressListAdapter.isEnabled = true
                    binding.viewLoading.root.visibility = View.GONE
                    binding.viewNoResults.root.visibility = View.GONE
                }
            }
            // Triggers onPrepareOptionsMenu so that the map item's visibility follows the current
            // item count.
            invalidateOptionsMenu()
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.loadFirstPage()
        }

        // This is the initial state until the first loadingState value arrives.
        binding.viewLoading.root.visibility = View.VISIBLE
        binding.viewNoResults.root.visibility = View.GONE
    }

    private fun createAdapter(): ConcatAdapter {
        viewAdapter = ProfileLikePagedListAdapter(
                onItemTouchListener = { profileLike: ProfileLike, _ -> MusicianHomeActivity.launchIntentForProfile(this, profileLike.profile) }
        )
        loadingProgressListAdapter = LoadingProgressListAdapter()

        // Likes are added first, so the progress row always sits below them.
        return ConcatAdapter().apply {
            addAdapter(viewAdapter)
            addAdapter(loadingProgressListAdapter)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        popTransition()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            popTransition()
            true
        }
        R.id.menu_item_map -> {
            // open the map with the profiles of all received likes
            viewModel.profileLikes.value?.map { it.profile }?.let { profiles ->
                val intent = MapProfileActivity.intentForProfiles(this, profiles.toList())
                startActivity(intent)
            }
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_map, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.menu_item_map)?.apply {
            // viewAdapter counts only likes, not the progress row, so a list that is only showing
            // the loading row hides the map item.
            isVisible = viewAdapter.itemCount > 0
        }
        return true
    }
}
