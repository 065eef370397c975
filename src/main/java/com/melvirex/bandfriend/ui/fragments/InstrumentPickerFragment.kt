/*
 * Shows a vertical list of instruments for one category, sorted by name, and reports which row the
 * user taps. The list holds either every instrument in the category or only those not yet in the
 * current user's skills, and it can begin with a row that picks the whole category. newInstance
 * stores the arguments, onCreate reads them, and onActivityCreated builds the list. Taps go to the
 * hosting context, which onAttach requires to implement OnFragmentInteractionListener; the
 * listener is cleared on detach, so taps after that are dropped.
 */
package com.melvirex.bandfriend.ui.fragments

import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.controller.InstrumentController
import com.melvirex.bandfriend.databinding.RecyclerviewBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.list.ListItem
import com.melvirex.bandfriend.list.ListItemAdapter
import com.melvirex.bandfriend.list.ListType
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Instrument
import com.melvirex.bandfriend.model.InstrumentCategory
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.model.UserSkills
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections
import javax.inject.Inject

@AndroidEntryPoint
class InstrumentPickerFragment : Hilt_InstrumentPickerFragment(R.layout.recyclerview) {

    @Inject lateinit var instrumentController: InstrumentController
    @Inject lateinit var user: User

    private var mListener: OnFragmentInteractionListener? = null
    private val binding by viewBinding(RecyclerviewBinding::bind)

    private lateinit var mCategory: InstrumentCategory
    private var mShowAllInstruments = false
    private var mAllowCategorySelection = false
    private lateinit var mInstruments: ArrayList<Instrument>

    companion object {
        // The category is stored as a serialized string under "PARAM_CATEGORY". onCreate reads
        // back the same three keys, so the key strings in both places must match.
        fun newInstance(category: InstrumentCategory, showAllInstruments: Boolean, allowCategorySelection: Boolean): InstrumentPickerFragment {
            val fragment = InstrumentPickerFragment()
            val args = Bundle()
            args.putString("PARAM_CATEGORY", ActivityObjectSerializer.serializeInstrumentCategory(category))
            args.putBoolean("PARAM_SHOW_ALL_INSTRUMENTS", showAllInstruments)
            args.putBoolean("PARAM_ALLOW_CATEGORY_SELECTION", allowCategorySelection)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a fragment built by newInstance carries these arguments. mCategory must be set here
        // before loadInstruments reads it, while both flags default to false.
        if (arguments != null) {
            mCategory = ActivityObjectSerializer.deserializeInstrumentCategory(requireArguments().getString("PARAM_CATEGORY"))
            mShowAllInstruments = requireArguments().getBoolean("PARAM_SHOW_ALL_INSTRUMENTS")
            mAllowCategorySelection = requireArguments().getBoolean("PARAM_ALLOW_CATEGORY_SELECTION")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Loading runs here rather than in onCreate because setupRecyclerView uses the view
        // binding, which needs the created view.
        loadInstruments()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            // A host that does not implement the listener makes the fragment fail as soon as it
            // attaches, not later on the first tap.
            throw ClassCastException(
                context.toString()
                        + " must implement OnFragmentInteractionListener"
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    private fun loadInstruments() {
        // When true, the controller supplies every instrument in the category; when false, the
        // user's skills supply only the instruments the user does not already have. Both lists are
        // sorted in place by name before display.
        if (mShowAllInstruments) {
            mInstruments = instrumentController.instrumentsForCategory(mCategory)
            Collections.sort(mInstruments, Instrument.ComparatorByName())
            this.setupRecyclerView()
        } else {
            val userSkills: UserSkills = user.profile.userSkills
            mInstruments = userSkills.instrumentsNotInSkillsForCategory(mCategory)
            Collections.sort(mInstruments, Instrument.ComparatorByName())
            this.setupRecyclerView()
        }
    }

    private fun setupRecyclerView() {
        val ctx = requireContext()
        val layoutManager = LinearLayoutManager(ctx)
        val items = arrayListOf<ListItem<ListType>>()

        // Row order example: with category selection on and three instruments, the list is Space,
        // category row, Space, then the three instruments, six entries in total; with it off,
        // there are four.
        if (mAllowCategorySelection) {
            items.add(ListItem.Space)
            items.add(ListItem.Item(InstrumentListType.InstrumentCategory(mCategory)))
        }

        items.add(ListItem.Space)
        for (i in mInstruments.indices) {
            items.add(ListItem.Item(InstrumentListType.Instrument(mInstruments[i])))
        }

        // The category row reports mCategory, which is the same category the row was built from.
        // The adapter's second callback argument is ignored.
        val adapter = ListItemAdapter(items) { tapped, _ ->
            if (tapped is InstrumentListType.InstrumentCategory) {
                mListener?.onInstrumentCategorySelected(mCategory)
            } else if (tapped is InstrumentListType.Instrument) {
                mListener?.onInstrumentSelected(tapped.instrument)
            }
        }

        binding.recyclerView.apply {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            this.adapter = adapter
            val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            // The !! throws if the divider drawable cannot be loaded.
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.list_item_divider)!!)
            this.addItemDecoration(dividerItemDecoration)
        }
    }

    /**
     * A row title is the category name formatted into a string resource, or the instrument's own
     * name. No row has an icon or icon color.
     */
    sealed class InstrumentListType : ListType {
        override fun title(context: Context): String = when(this) {
            is InstrumentCategory -> context.getString(R.string.music_style_picker_genre_select_all, instrumentCategory.name)
            is Instrument -> instrument.name
        }

        override fun icon(): Int? = null
        override fun iconColor(): Int? = null

        /**
         * The model types are fully qualified because these nested class names shadow the imported
         * InstrumentCategory and Instrument.
         */
        data class InstrumentCategory(val instrumentCategory: com.melvirex.bandfriend.model.InstrumentCategory): InstrumentListType()
        data class Instrument(val instrument: com.melvirex.bandfriend.model.Instrument): InstrumentListType()
    }

    interface OnFragmentInteractionListener {
        fun onInstrumentCategorySelected(category: InstrumentCategory)
        fun onInstrumentSelected(instrument: Instrument)
    }
}
