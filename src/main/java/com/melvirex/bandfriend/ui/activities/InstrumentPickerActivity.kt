/*
 * Builds one tab per instrument category, in the order the injected controller sorts them, and
 * returns whatever a tab's fragment reports as picked. onCreate reads both flags once and passes
 * the same values to every tab's fragment. The fragments call back through the two listener
 * methods, which serialize the pick and pass it to returnPick under the extra name the caller
 * checks.
 */
package com.melvirex.bandfriend.ui.activities

import android.os.Bundle
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.controller.InstrumentController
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

    /**
     * Injected during super.onCreate, so it is read only after that call has returned.
     */
    @Inject
    lateinit var instrumentController: InstrumentController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val showAllInstruments = intent.getBooleanExtra("all", false)
        val allowCategorySelection = intent.getBooleanExtra("allowCategorySelection", false)
        // Tab titles and tab fragments both come from this one list by position, so tab i always
        // shows categories[i]; any reordering has to happen in this list.
        val categories = instrumentController.sortedInstrumentCategories()
        showCategoryTabs(R.string.activity_title_edit_instruments, categories.map { it.name }) { position ->
            InstrumentPickerFragment.newInstance(categories[position], showAllInstruments, allowCategorySelection)
        }
    }

    /**
     * The caller tells a category pick from an instrument pick by which of the two extras is
     * present.
     */
    override fun onInstrumentCategorySelected(category: InstrumentCategory) =
        returnPick("category", ActivityObjectSerializer.serializeInstrumentCategory(category))

    override fun onInstrumentSelected(instrument: Instrument) =
        returnPick("instrument", ActivityObjectSerializer.serializeInstrument(instrument))
}
