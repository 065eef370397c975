/*
 * Shows a band's details in a RecyclerView and opens a viewer or editor screen when parts of the
 * list are touched. The band comes from a serialized "band" argument read in onCreate.
 * onViewCreated builds the adapter around that band. onActivityCreated then loads the header photo
 * with Picasso, and once a bitmap arrives it generates a Palette asynchronously and passes it to
 * the adapter for colouring.
 */
package com.melvirex.bandfriend.ui.fragments

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.LinearLayoutManager
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.RecyclerviewBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.model.UserInstrumentCategories
import com.melvirex.bandfriend.model.UserMusicStyleCategories
import com.melvirex.bandfriend.ui.activities.EditMusicStylesActivity
import com.melvirex.bandfriend.ui.activities.UserInstrumentCategoriesSelectionActivity
import com.melvirex.bandfriend.ui.adapters.BandInfoPageListAdapter

class BandInfoPageFragment : Fragment(R.layout.recyclerview),
  BandInfoPageListAdapter.OnItemTouchedListener {

  private lateinit var mBand: Band
  private val binding by viewBinding(RecyclerviewBinding::bind)
  private var mListAdapter: BandInfoPageListAdapter? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // requireArguments throws if the fragment has no arguments, and mBand must be set here before
    // any view callback reads it.
    mBand = ActivityObjectSerializer.deserializeBand(requireArguments().getString("band"))
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // If there is no header photo, no palette is produced and the adapter keeps its default
    // colours.
    mBand.headerPhoto?.let {
      Picasso.get().load(it.originalImageURL()).into(object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
          Palette.from(bitmap).generate { palette ->
            applyPalette(palette)
          }
        }

        // A failed load is ignored, so the list stays uncoloured.
        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
      })
    }

    refreshContent()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    with(binding) {
      recyclerView.layoutManager = LinearLayoutManager(activity)
      // onViewCreated runs before onActivityCreated, so the adapter already exists by the time a
      // palette can arrive.
      mListAdapter = BandInfoPageListAdapter(requireContext(), mBand, this@BandInfoPageFragment)
      recyclerView.adapter = mListAdapter
    }
  }

  override fun onResume() {
    super.onResume()
    refreshContent()
  }

  private fun refreshContent() {
  }

  private fun applyPalette(palette: Palette?) {
    // The palette is delivered later on a callback, and the fragment may have been detached by
    // then. A null activity skips the update.
    if (activity == null) return

    mListAdapter?.applyPalette(palette)
  }

  /**
   * The touched model is not used; the categories are rebuilt from this fragment's own band.
   */
  override fun onMusicStylesTouched(model: Band) {
    val categories =
      UserMusicStyleCategories(mBand.musicStyles, mBand.musicStyleCategories)
    startActivity(
        EditMusicStylesActivity.intentForViewUserMusicStyleCategories(requireActivity(), categories)
    )
  }

  override fun onSeekingSkillsTouched(model: Band) {
    val categories = UserInstrumentCategories(mBand.seekingInstruments,
        mBand.seekingInstrumentCategories)
    startActivity(
        UserInstrumentCategoriesSelectionActivity.intentForView(requireActivity(), categories)
    )
  }

  override fun onLocationTouched(model: Band) {
  }
}
