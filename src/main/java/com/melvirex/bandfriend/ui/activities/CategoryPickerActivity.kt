/*
 * Gives the category pickers one shared screen and two ways out. A subclass builds its tabs with
 * showCategoryTabs and ends with returnPick, while the toolbar's close button cancels. Both exits
 * go through finishWith, which sets the result before finishing.
 */
package com.melvirex.bandfriend.ui.activities

import android.content.Intent
import android.view.MenuItem
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.TabViewPagerBinding

/**
 * What the instrument and music style pickers share: one tab per category under a toolbar whose
 * close button returns RESULT_CANCELED with no extras, and the pick returned with RESULT_OK.
 */
abstract class CategoryPickerActivity : BandFriendFragmentActivity() {

    /** Shows a tab for each of [categoryNames]; [page] makes the list of the category at a position. */
    protected fun showCategoryTabs(@StringRes title: Int, categoryNames: List<String>, page: (Int) -> Fragment) {
        // Sets the content view, so this is called once while the screen is being built.
        val binding = TabViewPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushTransition()

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setTitle(title)
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        }

        // Fragments are made on demand through page for each position, and may be made again after
        // the pager drops them.
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = categoryNames.size

            override fun createFragment(position: Int): Fragment = page(position)
        }
        // Attached after the pager has its adapter, as TabLayoutMediator requires. Tab titles come
        // from categoryNames at the same position as the page.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.text = categoryNames[position]
        }.attach()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Passes no data, so a cancel carries no extras to the caller.
            finishWith(RESULT_CANCELED, null)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Returns the pick, serialized, under the extra [key]. */
    protected fun returnPick(key: String, serialized: String) {
        finishWith(RESULT_OK, Intent().putExtra(key, serialized))
    }

    private fun finishWith(resultCode: Int, data: Intent?) {
        // The result is set before finish so the caller receives it.
        setResult(resultCode, data)
        finish()
        popTransition()
    }
}
