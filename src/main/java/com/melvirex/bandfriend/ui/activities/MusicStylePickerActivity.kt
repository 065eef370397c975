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
import com.melvirex.bandfriend.controller.MusicStyleController
import com.melvirex.bandfriend.databinding.TabViewPagerBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.MusicStyle
import com.melvirex.bandfriend.model.MusicStyleCategory
import com.melvirex.bandfriend.ui.fragments.MusicStylesPickerFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Picks one music style, or a whole music style category, from one tab per active category. The
 * pick is returned with RESULT_OK and the extra "musicStyle" or "category" (serialized); going
 * back returns RESULT_CANCELED with no extras.
 */
@AndroidEntryPoint
class MusicStylePickerActivity : Hilt_MusicStylePickerActivity(),
    MusicStylesPickerFragment.OnFragmentInteractionListener {

    @Inject
    lateinit var musicStyleController: MusicStyleController

    private lateinit var binding: TabViewPagerBinding
    private lateinit var mTabsAdapter: TabsAdapter

    // region - Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = TabViewPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushTransition()

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setTitle(R.string.activity_title_edit_musicstyles)
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        }

        // Deprecated categories are left out, as everywhere styles are chosen.
        mTabsAdapter = TabsAdapter(this, binding.pager, musicStyleController.getActiveMusicStyleCategories())

        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.text = mTabsAdapter.getCategory(position).name
        }.attach()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                setResult(RESULT_CANCELED)
                finish()
                popTransition()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // endregion

    // region - MusicStylesPickerFragment.OnFragmentInteractionListener

    override fun onMusicStyleSelected(musicStyle: MusicStyle) {
        val data = Intent()
        data.putExtra("musicStyle", ActivityObjectSerializer.serializeMusicStyle(musicStyle))
        setResult(RESULT_OK, data)
        finish()
        popTransition()
    }

    override fun onMusicStyleCategorySelected(musicStyleCategory: MusicStyleCategory) {
        val data = Intent()
        data.putExtra("category", ActivityObjectSerializer.serializeMusicStyleCategory(musicStyleCategory))
        setResult(RESULT_OK, data)
        finish()
        popTransition()
    }

    // endregion

    // region - Tabs Adapter

    class TabsAdapter(
        activity: AppCompatActivity,
        viewPager: ViewPager2,
        private val categories: List<MusicStyleCategory>
    ) : FragmentStateAdapter(activity) {

        init {
            viewPager.adapter = this
        }

        override fun getItemCount(): Int = categories.size

        fun getCategory(position: Int): MusicStyleCategory = categories[position]

        override fun createFragment(position: Int): Fragment =
            MusicStylesPickerFragment.newInstance(categories[position])
    }

    // endregion
}
