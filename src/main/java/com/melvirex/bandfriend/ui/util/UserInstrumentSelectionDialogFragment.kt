/*
 * Shows a dialog where the injected user picks, from their profile's instruments grouped by
 * category, which ones to tag, and reports the choice to a listener. onCreateDialog seeds the
 * selection from the serialized "userInstruments" argument and groups the profile's instruments.
 * It then builds one header and one checkable list per category. Each tap toggles an instrument in
 * the selection set, and OK hands a copy of that set to whatever listener was registered through
 * setListener.
 */
package com.melvirex.bandfriend.ui.util

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.list.selection.SelectableListItemAdapter
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.InstrumentCategory
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.model.UserInstrument
import com.melvirex.bandfriend.ui.adapters.HeaderListAdapter
import com.melvirex.bandfriend.ui.adapters.UserInstrumentListAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class UserInstrumentSelectionDialogFragment : Hilt_UserInstrumentSelectionDialogFragment() {
    @Inject lateinit var user: User

    private var mListener: ResultListener?          = null
    private var mSortedCategories                   = arrayListOf<InstrumentCategory>()
    private var mUserInstrumentsByCategory          = hashMapOf<String, ArrayList<UserInstrument>>()
    /**
     * Membership is decided by UserInstrument's equals and hashCode, so duplicate entries in the
     * argument collapse into one selection.
     */
    private var mSelection                          = hashSetOf<UserInstrument>()

    private var recyclerView: RecyclerView?         = null

    interface ResultListener{
        fun onTagUserInstrumentsSuccess(dialog: UserInstrumentSelectionDialogFragment, userInstrumentList: ArrayList<UserInstrument>)
    }

    data class ListItem(
        override val item: UserInstrument,
        override val title: String,
        override var isChecked: Boolean,
        override val iconRes: Int? = null,
        override val iconColorRes: Int? = null,
        override val iconBitmap: Bitmap? = null
    ) : SelectableListItemAdapter.ListItem<UserInstrument>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        /**
         * requireArguments throws if the fragment was created without an arguments bundle.
         */
        mSelection.addAll(
            ActivityObjectSerializer.deserializeUserInstrumentList(requireArguments().getString("userInstruments")))

        val layoutInflater  = requireActivity().layoutInflater
        val builder         = AlertDialog.Builder(activity)
        val view            = layoutInflater.inflate(R.layout.fragment_user_instrument_selection, null)

        recyclerView = view.findViewById(R.id.recyclerView)
        /**
         * Must run before buildAdapter, which reads the sorted categories and the per-category
         * lists this fills in.
         */
        loadUserInstruments()
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.adapter       = buildAdapter()
        builder.setView(view)
        with(builder){
            setTitle(R.string.tag_your_instruments)
            setPositiveButton(getString(R.string.dialog_option_ok)){ _, _ ->
                val resultList = ArrayList<UserInstrument>()
                // The list order follows the hash set's iteration, not the on-screen order.
                resultList.addAll(mSelection)
                // Without a listener registered before OK is pressed, the selection is dropped.
                mListener?.onTagUserInstrumentsSuccess(this@UserInstrumentSelectionDialogFragment, resultList)
            }
            setNegativeButton(getString(R.string.dialog_option_cancel)){ _, _ ->

            }
        }
        return builder.create()
    }

    private fun buildAdapter(): ConcatAdapter {
        val adapter = ConcatAdapter()

        // Categories are added in the name-sorted order from loadUserInstruments, each as a header
        // adapter followed by its instruments' adapter; a category with no entry in the map adds
        // nothing.
        mSortedCategories.forEach { category ->
            val userInstrumentList = mUserInstrumentsByCategory[category.identifier]

            userInstrumentList?.let{ list ->
                val adapterList = list.map { userInstrument ->
                    UserInstrumentListAdapter.ListItem(
                        userInstrument,
                        isChecked = mSelection.contains(userInstrument)
                    )
                }
                // The header pairs the category name with its instrument count, for example a
                // category holding three instruments gets the count 3.
                val sectionHeader = getString(R.string.category_count, category.name, userInstrumentList.size)

                adapter.addAdapter(HeaderListAdapter(sectionHeader))
                adapter.addAdapter(UserInstrumentListAdapter(adapterList, this::onItemTouched, true))
            }
        }
        return adapter
    }

    fun setListener(listener: ResultListener?){
        mListener = listener
    }

    /**
     * Toggles membership, so tapping the same instrument twice leaves the selection as it was.
     */
    private fun onItemTouched(userInstrument: UserInstrument, position: Int){
        if(mSelection.contains(userInstrument))
            mSelection.remove(userInstrument)
        else
            mSelection.add(userInstrument)
    }

    private fun loadUserInstruments(){
        mUserInstrumentsByCategory.clear()
        val profile = user.profile
        mSortedCategories = profile.userInstruments.categories()
        mSortedCategories.sortWith(InstrumentCategory.ComparatorByName())
        mUserInstrumentsByCategory = hashMapOf()
        // Groups instruments by their category's identifier in profile order; for example, two
        // instruments whose categories share one identifier land in one list, created on the first
        // and appended to on the second.
        profile.userInstruments.instruments.forEach { userInstrument ->
            val category    = userInstrument.instrument.category
            var icList      = mUserInstrumentsByCategory[category.identifier]
            if(icList == null){
                icList = arrayListOf()
                mUserInstrumentsByCategory[category.identifier] = icList
            }
            icList.add(userInstrument)
        }
    }
}
