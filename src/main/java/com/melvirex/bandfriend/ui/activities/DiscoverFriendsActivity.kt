/*
 * Shows a tabbed screen with four ways to find friends: the address book, Facebook, Twitter and a
 * search by name. A ViewPager2 gets its pages from TabsAdapter, and TabLayoutMediator gives each
 * tab an icon chosen by the page type at that position. Activity results are passed on to the
 * Facebook controller and new intents to the Twitter controller. A profile picked in the by-name
 * search comes back through ResultListener and opens that musician's home screen.
 */
package com.melvirex.bandfriend.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.contacts.find.FindByNameFragment
import com.melvirex.bandfriend.controller.FacebookController
import com.melvirex.bandfriend.controller.TwitterController
import com.melvirex.bandfriend.databinding.TabViewPagerBinding
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.profile.musician.MusicianHomeActivity
import com.melvirex.bandfriend.ui.fragments.FindAddressbookFriendsFragment
import com.melvirex.bandfriend.ui.fragments.FindFacebookFriendsFragment
import com.melvirex.bandfriend.ui.fragments.FindTwitterFriendsFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class DiscoverFriendsActivity : Hilt_DiscoverFriendsActivity(), FindByNameFragment.ResultListener {

    // region Enums

    enum class PageType(val value: Int) {
        /**
         * Each value equals the page's index in TabsAdapter.pages and is the number that
         * fromInteger maps back.
         */
        Addressbook(0),
        Facebook(1),
        Twitter(2),
        ByName(3);

        companion object {
            /**
             * This is the inverse of value; any number outside 0..3 gives null, so 4 returns null.
             */
            fun fromInteger(x: Int): PageType? {
                return when (x) {
                    0 -> Addressbook
                    1 -> Facebook
                    2 -> Twitter
                    3 -> ByName
                    else -> null
                }
            }
        }
    }

    // endregion

    private lateinit var binding: TabViewPagerBinding

    /**
     * The tab icon lambda reads page types from this adapter, so the adapter must exist before the
     * mediator is attached.
     */
    private lateinit var mTabsAdapter: TabsAdapter

    @Inject
    lateinit var facebookController: FacebookController

    @Inject
    lateinit var twitterController: TwitterController

    // region - Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = TabViewPagerBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        pushTransition()

        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setTitle(R.string.activity_title_discover_friends)
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        // The adapter sets itself on the pager in its init block, and TabLayoutMediator.attach
        // needs the pager to have an adapter already.
        mTabsAdapter = TabsAdapter(this, binding.pager)

        // The when covers every PageType, so it needs no else branch.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            val icon: Int = when (mTabsAdapter.getPageType(position)) {
                PageType.Addressbook -> R.drawable.ic_account_white_36dp
                PageType.Facebook -> R.drawable.ic_facebook_box_white_36dp
                PageType.Twitter -> R.drawable.ic_twitter_box_white_36dp
                PageType.ByName -> R.drawable.ic_magnify_white_36dp
            }
            tab.setIcon(icon)
        }.attach()
    }

    // pass the onActivityResult to the Facebook controller.
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on whatever its requestCode, and the controller decides which
        // results it handles.
        facebookController.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The intent is passed on after the superclass call, so the Twitter controller gets each
        // new intent this activity receives.
        twitterController.onNewIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The Up button closes the screen the same way as back, including the pop transition.
            android.R.id.home -> {
                finish()
                popTransition()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The transition runs after super, which has already started finishing the activity.
        popTransition()
    }

    // endregion

    // region - Tabs Adapter

    class TabsAdapter(activity: AppCompatActivity, mViewPager: ViewPager2) : FragmentStateAdapter(activity) {
        /**
         * The order of this list is the tab order, and a tab's position is its index here.
         */
        private val pages = ArrayList<PageType>()

        init {
            mViewPager.adapter = this
            populatePages()
        }

        override fun getItemCount(): Int {
            return pages.size
        }

        fun getPageType(position: Int): PageType {
            return pages[position]
        }

        /**
         * Each call builds a new fragment for the page type at that position.
         */
        override fun createFragment(position: Int): Fragment {
            val type = pages[position]
            return when (type) {
                PageType.Addressbook -> FindAddressbookFriendsFragment()
                PageType.Facebook -> FindFacebookFriendsFragment()
                PageType.Twitter -> FindTwitterFriendsFragment()
                PageType.ByName -> FindByNameFragment()
            }
        }

        private fun populatePages() {
            // Clearing first keeps exactly four pages even if this runs more than once, and the
            // notify call below makes the pager reload them.
            pages.clear()
            pages += arrayOf(
                PageType.Addressbook,
                PageType.Facebook,
                PageType.Twitter,
                PageType.ByName,
            )
            notifyDataSetChanged()
        }
    }

    // endregion

    override fun onProfileSelected(profile: Profile) {
        // Called by FindByNameFragment when the user picks a profile from the search results.
        MusicianHomeActivity.launchIntentForProfile(this, profile)
    }
}
