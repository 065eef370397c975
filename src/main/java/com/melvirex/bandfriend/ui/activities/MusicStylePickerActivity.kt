/*
 * Builds one tab per active music style category from the injected controller and returns whatever
 * a tab's fragment reports as picked. Each tab's fragment gets its category by position. The
 * fragments' callbacks serialize the pick and pass it to returnPick under the extra name the
 * caller reads.
 */
package com.melvirex.bandfriend.ui.activities

import android.os.Bundle
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.controller.MusicStyleController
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Deprecated categories are left out, as everywhere styles are chosen.
        val categories = musicStyleController.getActiveMusicStyleCategories()
        // Titles and fragments come from the same list by position, so tab i always shows
        // categories[i].
        showCategoryTabs(R.string.activity_title_edit_musicstyles, categories.map { it.name }) { position ->
            MusicStylesPickerFragment.newInstance(categories[position])
        }
    }

    override fun onMusicStyleSelected(musicStyle: MusicStyle) =
        returnPick("musicStyle", ActivityObjectSerializer.serializeMusicStyle(musicStyle))

    /**
     * The caller tells a category pick from a single style by which of the two extras is present.
     */
    override fun onMusicStyleCategorySelected(musicStyleCategory: MusicStyleCategory) =
        returnPick("category", ActivityObjectSerializer.serializeMusicStyleCategory(musicStyleCategory))
}
