/*
 * Shows the inbox as two tab pages in a ViewPager2 whose swipe input is off, with tabs built by
 * TabLayoutMediator from a TabsAdapter. Each time the fragment resumes it first titles the tabs
 * from the counts it already holds, then fetches fresh counts through InboxViewModel. A successful
 * fetch replaces the stored map and retitles the tabs. tabTitle reads each page's count under its
 * PageType.countKey. Menu items either navigate to the archived screen or start the likes
 * activities.
 */
package com.melvirex.bandfriend.inbox

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.FragmentInboxBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.inbox.bandmembers.BandMemberRequestsFragment
import com.melvirex.bandfriend.inbox.conversations.ConversationsFragment
import com.melvirex.bandfriend.inbox.profileLikes.ProfileLikesGivenActivity
import com.melvirex.bandfriend.inbox.profileLikes.ProfileLikesReceivedActivity
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.preferences.UserPreferences
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The inbox tab's start screen: a Conversations tab and a Band member requests tab, each titled
 * with its count from getInboxCounts; the menu opens the archived conversations and the likes
 * received and given.
 */
@AndroidEntryPoint
class InboxFragment : Hilt_InboxFragment(R.layout.fragment_inbox) {

    /*
       Inject
       ========================================
    */

    @Inject
    lateinit var user: User

    /*
       Private Properties
       ========================================
    */

    private val binding by viewBinding(FragmentInboxBinding::bind)
    /**
     * viewModels() gets its factory from Hilt_InboxFragment's getDefaultViewModelProviderFactory.
     * The ViewModel is scoped to this fragment.
     */
    private val viewModel: InboxViewModel by viewModels()

    /**
     * Stays null until onViewCreated. The mediator callback and updateTabTitles read it with ?.
     * and fall back when it is missing.
     */
    private var mTabsAdapter: TabsAdapter? = null

    /**
     * The last counts fetched, keyed as the server names them; empty until the first answer.
     */
    private var inboxCounts: Map<String, Int> = mapOf()

    /*
       Lifecycle
       ========================================
    */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Forces the tab strip visible regardless of the layout's initial visibility.
        binding.tabLayout.visibility = View.VISIBLE
        // Rows are swiped sideways to archive, so pages change only by tapping a tab.
        binding.pager.isUserInputEnabled = false

        // TabsAdapter's init sets itself as the pager's adapter. It must therefore exist before
        // attach, which throws if the pager has no adapter.
        mTabsAdapter = TabsAdapter(this, binding.pager)

        // The title callback runs as attach builds each tab. Before the first fetch the map is
        // empty, so both tabs show their plain labels.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.text = mTabsAdapter?.getPageType(position)?.let { tabTitle(it) } ?: ""
        }.attach()
    }

    override fun onResume() {
        super.onResume()
        // save last screen
        UserPreferences.lastVisitedScreen = UserPreferences.LastVisitedScreen.Inbox
        // Retitling first shows the counts kept from the last visit at once. The fetch that
        // follows may then update them.
        updateTabTitles()
        fetchInboxCounts()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The items of menu_inbox are handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_inbox, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handled items return true to consume the event, and any other id goes to the superclass.
        return when (item.itemId) {
            R.id.menu_item_archived -> {
                findNavController().navigate(InboxFragmentDirections.actionRegisterToArchived())
                true
            }
            R.id.menu_item_likes_received -> {
                // requireContext throws if the fragment is detached. Menu selections arrive while
                // it is attached.
                startActivity(Intent(requireContext(), ProfileLikesReceivedActivity::class.java))
                true
            }
            R.id.menu_item_likes_given -> {
                startActivity(Intent(requireContext(), ProfileLikesGivenActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /*
       Counts
       ========================================
    */

    /**
     * A failed fetch keeps the titles of the last counts; the repository also hands the counts to
     * the bottom navigation badge.
     */
    private fun fetchInboxCounts() {
        // The block runs only while the fragment is resumed and is cancelled when the lifecycle
        // ends. Each onResume starts a new fetch.
        lifecycleScope.launchWhenResumed {
            val result = viewModel.fetchInboxCounts(user)
            if (result is Result.Success) {
                // The whole map is replaced, so a key missing from the new answer reads as 0 and
                // its tab falls back to the plain label.
                inboxCounts = result.data
                updateTabTitles()
            }
        }
    }

    private fun updateTabTitles() {
        // Loops over the tabs the mediator created, which here is one per page, so two.
        for (i in 0 until binding.tabLayout.tabCount) {
            // Skips a tab while the adapter is still null instead of failing.
            val pageType = mTabsAdapter?.getPageType(i) ?: continue
            binding.tabLayout.getTabAt(i)?.text = tabTitle(pageType)
        }
    }

    /**
     * A count of zero (or none yet) shows the plain label.
     */
    private fun tabTitle(pageType: PageType): String {
        // For counts {"conversations": 3}, the Conversations tab gets conversation_count with 3.
        // The band member requests key is absent, so its count is 0 and it shows the plain
        // band_member_requests label.
        val count = inboxCounts[pageType.countKey] ?: 0
        // The when covers every PageType without an else. Adding a page type forces a new branch
        // here and in createFragment.
        return when (pageType) {
            PageType.Conversations -> if (count > 0) {
                getString(R.string.conversation_count, count)
            } else {
                getString(R.string.conversations)
            }
            PageType.BandMemberRequests -> if (count > 0) {
                getString(R.string.band_member_request_count, count)
            } else {
                getString(R.string.band_member_requests)
            }
        }
    }

    /*
       Inner Classes
       ========================================
    */

    class TabsAdapter(
        fragment: Fragment,
        mViewPager: ViewPager2,
    ) : FragmentStateAdapter(fragment) {

        /**
         * List order fixes tab positions: 0 is Conversations and 1 is BandMemberRequests. Both
         * getPageType and createFragment index into this list.
         */
        private val pages = listOf(PageType.Conversations, PageType.BandMemberRequests)

        init {
            // Assigning in init means constructing the adapter is enough to hook it to the pager.
            mViewPager.adapter = this
        }

        /**
         * Two pages, matching the two tabs the mediator creates.
         */
        override fun getItemCount() = pages.size

        override fun createFragment(position: Int): Fragment {
            // Returns a new fragment on every call. FragmentStateAdapter asks again whenever it
            // needs a page recreated.
            return when (pages[position]) {
                PageType.Conversations -> ConversationsFragment()
                PageType.BandMemberRequests -> BandMemberRequestsFragment()
            }
        }

        /**
         * A position outside 0..1 throws IndexOutOfBoundsException.
         */
        fun getPageType(position: Int) = pages[position]
    }

    /*
      Enums
      ========================================
    */

    /**
     * countKey is the key of the page's count in the getInboxCounts answer.
     */
    enum class PageType(val countKey: String) {
        /**
         * tabTitle looks up "conversations" in the fetched map for the first tab's count.
         */
        Conversations("conversations"),
        BandMemberRequests("bandMemberRequests")
    }
}
