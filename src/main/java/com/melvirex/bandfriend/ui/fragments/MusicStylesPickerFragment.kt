/*
 * Shows the music styles of one category as a tappable list and reports the user's choice to the
 * hosting activity. newInstance serializes the category into the fragment arguments, and onCreate
 * restores it from there. Once the view exists, refreshList fetches that category's styles from
 * the injected controller, sorts them by name and binds them to the RecyclerView. Taps go through
 * mListener, which is set in onAttach and cleared in onDetach.
 */
package com.melvirex.bandfriend.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.controller.MusicStyleController
import com.melvirex.bandfriend.databinding.RecyclerviewBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.list.ListItem
import com.melvirex.bandfriend.list.ListItemAdapter
import com.melvirex.bandfriend.list.ListType
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.MusicStyle
import com.melvirex.bandfriend.model.MusicStyleCategory
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections
import javax.inject.Inject

/**
 * Fragment that shows list of music styles for the given [MusicStyleCategory].
 *
 */
@AndroidEntryPoint
class MusicStylesPickerFragment
    : Hilt_MusicStylesPickerFragment(R.layout.recyclerview) {

    // Holds the host activity while the fragment is attached; it is null otherwise, so the
    // null-checked calls in the click handler do nothing then.
    private var mListener: OnFragmentInteractionListener? = null

    @Inject
    lateinit var musicStyleController: MusicStyleController

    // Set by onCreate only when arguments are present; refreshList reads it, and it throws if the
    // property was never assigned.
    private lateinit var mMusicStyleCategory: MusicStyleCategory
    private lateinit var mMusicStyles: ArrayList<MusicStyle>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            val musicStyleCategoryJSON = requireArguments().getString(PARAM_CATEGORY)
            mMusicStyleCategory = ActivityObjectSerializer
                    .deserializeMusicStyleCategory(musicStyleCategoryJSON)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshList()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast failure is rethrown with a message naming the context, so a host that lacks the
        // interface fails as soon as the fragment attaches.
        mListener = try {
            context as OnFragmentInteractionListener
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    private val binding by viewBinding(RecyclerviewBinding::bind)

    private fun refreshList() {
        mMusicStyles = musicStyleController.musicStylesForCategory(mMusicStyleCategory)
        // Sorts the fetched list in place, so the rows and mMusicStyles share the same name order.
        Collections.sort(mMusicStyles, MusicStyle.ComparatorByName())

        /* create layout manager */
        val context = requireContext()
        val layoutManager = LinearLayoutManager(context)

        /* create list items */
        fun items(): List<ListItem<ListType>> {
            val items = mutableListOf<ListItem<ListType>>()

            items.add(ListItem.Space)
            items.add(ListItem.Item(MusicStyleListType.MusicStyleCategory(mMusicStyleCategory)))

            items.add(ListItem.Space)
            mMusicStyles.forEach {
                items.add(ListItem.Item(MusicStyleListType.MusicStyle(it)))
            }

            return items
        }

        /* create adapter */
        val onItemClick: (ListType, Int) -> Unit = { item, pos ->
            when (item) {
                is MusicStyleListType.MusicStyleCategory -> {
                    // Reports the fragment's stored category rather than reading it from the
                    // tapped item.
                    mListener?.onMusicStyleCategorySelected(mMusicStyleCategory)
                }
                is MusicStyleListType.MusicStyle -> {
                    mListener?.onMusicStyleSelected(item.musicStyle)
                }
            }
        }
        val adapter = ListItemAdapter(items(), onItemClick)

        binding.recyclerView.apply {
            // Tells RecyclerView that content changes won't resize the list itself, so it can skip
            // some layout passes.
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            this.adapter = adapter
            addItemDecoration(
                DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL).apply {
                    // The non-null assertion throws if the divider drawable can't be resolved.
                    setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.list_item_divider)!!)
                }
            )
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    interface OnFragmentInteractionListener {
        fun onMusicStyleSelected(musicStyle: MusicStyle)
        fun onMusicStyleCategorySelected(musicStyleCategory: MusicStyleCategory)
    }

    // Wraps the model objects as list rows. The nested names shadow the model classes, so the
    // model types are written with fully qualified names.
    sealed class MusicStyleListType : ListType {
        data class MusicStyleCategory(val musicStyleCategory: com.melvirex.bandfriend.model.MusicStyleCategory) : MusicStyleListType()
        data class MusicStyle(val musicStyle: com.melvirex.bandfriend.model.MusicStyle) : MusicStyleListType()

        /**
         * The category row formats a string resource with the category name, while a style row
         * shows the style's name as is.
         */
        override fun title(context: Context): String {
            return when (this) {
                is com.melvirex.bandfriend.ui.fragments.MusicStylesPickerFragment.MusicStyleListType.MusicStyleCategory -> context.getString(
                    R.string.music_style_picker_genre_select_all,
                    musicStyleCategory.name
                )
                is com.melvirex.bandfriend.ui.fragments.MusicStylesPickerFragment.MusicStyleListType.MusicStyle -> musicStyle.name
            }
        }

        /**
         * Neither row type shows an icon or an icon colour.
         */
        override fun icon(): Int? { return null }

        override fun iconColor(): Int? { return null }
    }

    companion object {
        private const val PARAM_CATEGORY = "PARAM_CATEGORY"

        /**
         * Stores the category as a serialized string under PARAM_CATEGORY, which is the key
         * onCreate reads back.
         */
        fun newInstance(musicStyleCategory: MusicStyleCategory): MusicStylesPickerFragment {
            val fragment = MusicStylesPickerFragment()
            val args = Bundle()
            args.putString(PARAM_CATEGORY, ActivityObjectSerializer.serializeMusicStyleCategory(musicStyleCategory))
            fragment.arguments = args
            return fragment
        }
    }
}
