/*
 * Shows a bottom sheet listing four feed types, with the type saved in UserPreferences checked.
 * Picking one saves it to UserPreferences, posts it through the activity-scoped FeedMenuViewModel
 * so observers outside this sheet can react, then closes the sheet by popping the navigation back
 * stack. The close button only pops the back stack.
 */
package com.melvirex.bandfriend.feed

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.FragmentFeedMenuBinding
import com.melvirex.bandfriend.list.selection.SelectableListItemAdapter
import com.melvirex.bandfriend.model.FeedType
import com.melvirex.bandfriend.preferences.UserPreferences

class FeedMenuFragment : BottomSheetDialogFragment() {
    /**
     * This is scoped to the activity, so the posted selection reaches observers that outlive this
     * sheet.
     */
    private val viewModel: FeedMenuViewModel by activityViewModels()
    private lateinit var binding: FragmentFeedMenuBinding
    private lateinit var viewManager: RecyclerView.LayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(androidx.fragment.app.DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFeedMenuBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewManager = LinearLayoutManager(requireContext())
        val currentFeedType = UserPreferences.feedType
        val dataset = listOf(
            FeedTypeListItem(FeedType.MostRecent, FeedType.MostRecent.title(), currentFeedType == FeedType.MostRecent, R.drawable.ic_star_white_24dp),
            FeedTypeListItem(FeedType.NearMe, FeedType.NearMe.title(), currentFeedType == FeedType.NearMe, R.drawable.ic_crosshairs_gps_white_24dp),
            FeedTypeListItem(FeedType.Following, FeedType.Following.title(), currentFeedType == FeedType.Following, R.drawable.ic_account_multiple_white_24dp),
            FeedTypeListItem(FeedType.MyPosts, FeedType.MyPosts.title(), currentFeedType == FeedType.MyPosts, R.drawable.ic_account_box_white_24dp)
        )
        // Single selection mode: the lambda gets the tapped item, which is a FeedTypeListItem
        // because the dataset holds nothing else.
        val viewAdapter = SelectableListItemAdapter(dataset, SelectableListItemAdapter.SelectionMode.SINGLE) { selectedListItem ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
            }
            val selectedFeedType = (selectedListItem as FeedTypeListItem).item
            // The choice is saved before it is posted, so a reopened menu shows it as checked.
            UserPreferences.feedType = selectedFeedType
            viewModel.feedSelected.postValue(selectedFeedType)
            findNavController().popBackStack()
        }
        binding.recyclerView.apply {
            layoutManager = viewManager
            adapter = viewAdapter
        }
        binding.buttonClose.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    /**
     * Wraps a FeedType for the shared selection adapter. Only a drawable icon is given here, so
     * the icon colour and bitmap stay null.
     */
    data class FeedTypeListItem(
        override val item: FeedType,
        override val title: String,
        override var isChecked: Boolean,
        override val iconRes: Int? = null,
        override val iconColorRes: Int? = null,
        override val iconBitmap: Bitmap? = null
    ) : SelectableListItemAdapter.ListItem<FeedType>

}
