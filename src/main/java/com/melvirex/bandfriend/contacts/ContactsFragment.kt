/*
 * Shows the injected user's followers and following lists as two tabs over a ViewPager2. Each tab
 * title includes a count only when that count is positive. onViewCreated builds TabsAdapter, which
 * attaches itself to the pager, then wires TabLayoutMediator for titles, then subscribes to the
 * repository's app-event stream. Follow-state and profile events re-title the tabs once the
 * fragment is resumed, and onResume also re-titles and records this screen as last visited. The
 * subscription lives from onViewCreated until onDestroyView.
 */
package com.melvirex.bandfriend.contacts

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.contacts.followers.FollowersFragment
import com.melvirex.bandfriend.contacts.following.FollowingFragment
import com.melvirex.bandfriend.databinding.FragmentInboxBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.preferences.UserPreferences
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.repository.UserRepository.AppEvent
import com.melvirex.bandfriend.ui.activities.DiscoverFriendsActivity
import com.melvirex.bandfriend.util.ImageUtils
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Hilt generates the Hilt_ContactsFragment base class, which performs the field injection. The
 * layout id is passed up so Fragment inflates it, and binding binds to that view.
 */
@AndroidEntryPoint
class ContactsFragment : Hilt_ContactsFragment(R.layout.fragment_inbox) {

    /*
       Inject
       ========================================
    */

    @Inject
    lateinit var user: User

    @Inject
    lateinit var userRepository: UserRepository

    /*
       Private Properties
       ========================================
    */

    private val binding by viewBinding(FragmentInboxBinding::bind)

    /**
     * Created in onViewCreated and nullable, so updateTabTitles skips titling (via continue) while
     * it is absent.
     */
    private var mTabsAdapter: TabsAdapter? = null
    /**
     * Kept so each view's event subscription can be disposed with that view.
     */
    private var disposable: Disposable? = null

    /*
       Lifecycle
       ========================================
    */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called.
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        // Counts may have changed while the fragment was away, so titles are refreshed on every
        // resume.
        super.onResume()
        // save last screen
        UserPreferences.lastVisitedScreen = UserPreferences.LastVisitedScreen.Contacts
        // update tabs
        updateTabTitles()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The subscription's callback reaches binding, which must not be used after the view is
        // gone.
        disposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tabLayout.visibility = View.VISIBLE
        // Swiping is turned off, so pages change only through tab taps handled by the mediator.
        binding.pager.isUserInputEnabled = false

        // The adapter must be on the pager before setupTabMediator, because
        // TabLayoutMediator.attach throws if the pager has no adapter.
        mTabsAdapter = TabsAdapter(user, this, binding.pager)

        setupTabMediator()

        // Started last, so any event it delivers finds the tabs already built.
        disposable = createAppEventsSubscription()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.activity_contacts, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item_find_friends -> {
                startActivity(Intent(activity, DiscoverFriendsActivity::class.java))
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val menuItem = menu.findItem(R.id.menu_item_find_friends)
        // Re-tints the find-friends icon to white each time the menu is prepared.
        menuItem.icon = ImageUtils.getTintedDrawable(requireContext(),
            R.drawable.ic_account_multiple_plus_outline, android.R.color.white)
        super.onPrepareOptionsMenu(menu)
    }

    /*
       Others
       ========================================
    */

    private fun updateTabTitles() {
        // Applies the same titling rules as setupTabMediator, but to tabs that already exist,
        // since the mediator's callback runs only when tabs are built. Example: a followerCount of
        // 0 gives the plain followers string, while 12 formats follower_count with 12.
        val tabCount = binding.tabLayout.tabCount
        for (i in 0 until tabCount) {
            val tab = binding.tabLayout.getTabAt(i)
            val tabPageType = mTabsAdapter?.getPageType(i) ?: continue
            when (tabPageType) {
                PageType.Followers -> {
                    val followerCount = user.profile.followerCount
                    tab?.text = if (followerCount > 0) {
                        requireContext().getString(R.string.follower_count, followerCount)
                    } else {
                        requireContext().getString(R.string.followers)
                    }
                }
                PageType.Following -> {
                    val followingCount = user.profile.followingCount
                    tab?.text = if (followingCount > 0) {
                        requireContext().getString(R.string.following_count, followingCount)
                    } else {
                        requireContext().getString(R.string.following)
                    }
                }
            }
        }
    }

    private fun setupTabMediator() {
        // Called for each position as tabs are created. The else branch covers a null adapter and
        // yields an empty title.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.text = when (mTabsAdapter?.getPageType(position)) {
                PageType.Followers -> {
                    val followerCount = user.profile.followerCount
                    if (followerCount > 0) {
                        requireContext().getString(R.string.follower_count, followerCount)
                    } else {
                        requireContext().getString(R.string.followers)
                    }
                }
                PageType.Following -> {
                    val followingCount = user.profile.followingCount
                    if (followingCount > 0) {
                        requireContext().getString(R.string.following_count, followingCount)
                    } else {
                        requireContext().getString(R.string.following)
                    }
                }
                else -> {
                    ""
                }
            }
        }.attach()
    }

    /**
     * All work happens in doOnNext, and subscribe() is given no consumer, so only the returned
     * Disposable is kept.
     */
    private fun createAppEventsSubscription(): Disposable = userRepository
        .appEventFlowable
        .doOnNext { event ->
            if (event is AppEvent.OnFollowStateChanged || event is AppEvent.OnProfileUpdated) {
                // Events that arrive while paused wait here until the fragment is resumed before
                // the titles are rewritten.
                lifecycleScope.launchWhenResumed {
                    updateTabTitles()
                }
            }
        }
        .subscribe()

    /*
       Inner Classes
       ========================================
    */

    class TabsAdapter(
        private val user: User,
        fragment: Fragment,
        mViewPager: ViewPager2,
    ) : FragmentStateAdapter(fragment) {

        /*
           Private Properties
           ========================================
        */

        private val pages = mutableListOf<PageType>()

        /*
           Init
           ========================================
        */

        init {
            // Assigning itself during construction means creating a TabsAdapter is enough to wire
            // the pager.
            mViewPager.adapter = this
            loadPages()
        }

        /*
           Adapter
           ========================================
        */

        override fun getItemCount() = pages.size

        // FragmentStateAdapter calls this lazily per position, and each page gets the profile from
        // the user given to the constructor.
        override fun createFragment(position: Int): Fragment {
            val pageType = pages[position]
            return when (pageType) {
                PageType.Followers -> FollowersFragment.newInstance(user.profile)
                PageType.Following -> FollowingFragment.newInstance(user.profile)
            }
        }

        /*
           Public API
           ========================================
        */

        fun getPageType(position: Int) = pages[position]

        /*
           Utils
           ========================================
        */

        private fun loadPages() {
            // Clearing first keeps the list at exactly two entries, Followers at position 0 and
            // Following at position 1, so getPageType throws for any other position.
            pages.clear()
            pages.add(PageType.Followers)
            pages.add(PageType.Following)

            notifyDataSetChanged()
        }

    }


    /*
      Enums
      ========================================
    */

    enum class PageType(val value: Int) {
        /**
         * value equals the index at which loadPages places this page.
         */
        Followers(0),
        Following(1)
    }

}
