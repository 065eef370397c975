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
import com.melvirex.bandfriend.controller.InstrumentController
import com.melvirex.bandfriend.databinding.TabViewPagerBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Instrument
import com.melvirex.bandfriend.model.InstrumentCategory
import com.melvirex.bandfriend.ui.fragments.InstrumentPickerFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Picks one instrument, or with "allowCategorySelection" a whole instrument category, from one tab
 * per category. Extras: "all" (true lists every instrument, false only those not yet among the
 * user's skills) and "allowCategorySelection" (false when absent). The pick is returned with
 * RESULT_OK and the extra "instrument" or "category" (serialized); going back returns
 * RESULT_CANCELED with no extras.
 */
@AndroidEntryPoint
class InstrumentPickerActivity : Hilt_InstrumentPickerActivity(),
    InstrumentPickerFragment.OnFragmentInteractionListener {

    @Inject
    lateinit var instrumentController: InstrumentController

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
            setTitle(R.string.activity_title_edit_instruments)
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        }

        val showAllInstruments = intent.getBooleanExtra("all", false)
        val allowCategorySelection = intent.getBooleanExtra("allowCategorySelection", false)

        // The adapter attaches itself to the pager, so it must exist before the mediator reads
        // the pager's adapter.
        mTabsAdapter = TabsAdapter(this, binding.pager, instrumentController.sortedInstrumentCategories(),
            showAllInstruments, allowCategorySelection)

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

    // region - InstrumentPickerFragment.OnFragmentInteractionListener

    override fun onInstrumentCategorySelected(category: InstrumentCategory) {
        val data = Intent()
        data.putExtra("category", ActivityObjectSerializer.serializeInstrumentCategory(category))
        setResult(RESULT_OK, data)
        finish()
        popTransition()
    }

    override fun onInstrumentSelected(instrument: Instrument) {
        val data = Intent()
        data.putExtra("instrument", ActivityObjectSerializer.serializeInstrument(instrument))
        setResult(RESULT_OK, data)
        finish()
        popTransition()
    }

    // endregion

    // region - Tabs Adapter

    class TabsAdapter(
        activity: AppCompatActivity,
        viewPager: ViewPager2,
        private val categories: List<InstrumentCategory>,
        private val showAllInstruments: Boolean,
        private val allowCategorySelection: Boolean
    ) : FragmentStateAdapter(activity) {

        init {
            viewPager.adapter = this
        }

        override fun getItemCount(): Int = categories.size

        fun getCategory(position: Int): InstrumentCategory = categories[position]

        override fun createFragment(position: Int): Fragment =
            InstrumentPickerFragment.newInstance(categories[position], showAllInstruments, allowCategorySelection)
    }

    // endregion
}
