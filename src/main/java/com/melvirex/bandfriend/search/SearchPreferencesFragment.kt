/*
 * Shows a bottom sheet where the user edits a private copy of the search preferences held in an
 * activity-scoped view model. The copy is cloned in onCreate before onViewCreated hands it to the
 * list adapter, so both share one object. Row callbacks either fill a location from the device or
 * start a picker activity under a request code. onActivityResult sends each picker result to an
 * apply method, which changes the copy and refreshes the list. Only Apply posts the copy back to
 * the view model; Close pops the sheet and drops every edit.
 */
package com.melvirex.bandfriend.search

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.controller.LocationController
import com.melvirex.bandfriend.databinding.FragmentSearchPreferencesBinding
import com.melvirex.bandfriend.locationPicker.LocationPickerFindActivity
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Instrument
import com.melvirex.bandfriend.model.InstrumentCategory
import com.melvirex.bandfriend.model.MusicStyle
import com.melvirex.bandfriend.model.MusicStyleCategory
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.search.adapter.SearchPreferenceAdapter
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterLocation
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterLocationBand
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterMusicStyles
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterSeekingSkills
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterSkills
import com.melvirex.bandfriend.search.model.interfaces.SearchPreferences
import com.melvirex.bandfriend.search.model.preferences.SearchPreferenceLocation
import com.melvirex.bandfriend.search.model.preferences.SearchPreferenceLocationBand
import com.melvirex.bandfriend.search.model.types.SearchFilterType
import com.melvirex.bandfriend.ui.activities.InstrumentPickerActivity
import com.melvirex.bandfriend.ui.activities.MusicStylePickerActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Suppresses the deprecation warnings for startActivityForResult and onActivityResult, which the
 * pickers below rely on.
 */
@Suppress("DEPRECATION")
@AndroidEntryPoint
class SearchPreferencesFragment : Hilt_SearchPreferencesFragment() {
    private lateinit var binding: FragmentSearchPreferencesBinding
    private val viewModel: SearchPreferencesViewModel by activityViewModels()
    val args: SearchPreferencesFragmentArgs by navArgs()
    private lateinit var viewAdapter: SearchPreferenceAdapter
    private lateinit var viewManager: RecyclerView.LayoutManager
    @Inject lateinit var locationController: LocationController
    @Inject lateinit var user: User
    /**
     * The working copy that every row and every picker result edits; it reaches the view model
     * only through Apply.
     */
    private lateinit var currentPreferences: SearchPreferences

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        // Cloning keeps edits out of the shared preferences until Apply; both !! throw if the view
        // model holds no preferences yet or clone returns null.
        currentPreferences = viewModel.searchPreferences.value!!.clone()!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchPreferencesBinding.inflate(inflater)
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Opened whole: collapsed, the sheet showed a band of the screen behind above its title.
        (requireDialog() as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        viewManager = LinearLayoutManager(requireContext())
        // An empty navigation array becomes null and falls back to the unlocked filter types, so
        // [] shows every unlocked filter and [LOCATION] shows only that row. The adapter gets the
        // same currentPreferences object, so changes made here appear after a
        // notifyDataSetChanged.
        viewAdapter = SearchPreferenceAdapter(
            filterTypes = args.filterTypes.toList().ifEmpty { null } ?: currentPreferences.unlockedFilterTypes(),
            preferences = currentPreferences,
            onEditLocation = { filterType -> startLocationPicker(filterType) },
            onDetectLocation = { filterType -> updateLocation(filterType) },
            onSelectMusicStyle = { filterType -> startMusicStylePicker(filterType) },
            onSelectInstrument = { filterType -> startInstrumentPicker(filterType) }
        )

        binding.recyclerView.apply {
            layoutManager = viewManager
            adapter = viewAdapter
        }
        binding.buttonClose.setOnClickListener {
            // Popping without posting anything discards the edits in currentPreferences.
            findNavController().popBackStack()
        }
        binding.buttonApply.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
            }
            // Posts the edited copy itself as the new shared value; from then on the view model
            // and this copy are the same object.
            viewModel.searchPreferences.postValue(currentPreferences)
            findNavController().popBackStack()
        }
    }

    private fun startLocationPicker(filterType: SearchFilterType) {
        val intent = Intent(
            this@SearchPreferencesFragment.requireContext(),
            LocationPickerFindActivity::class.java
        )
        // request codes: 1 = location, 2 = band location
        val requestCode = if (filterType == SearchFilterType.LOCATION_BAND)
            2 else
            1
        startActivityForResult(intent, requestCode)
    }

    private fun updateLocation(filterType: SearchFilterType) {
        // Falls back to the profile location when the controller has no current location.
        val location = this.locationController.currentLocation() ?: this.user.profile.location
        // Filter types other than the two location types change nothing, though the list is still
        // refreshed. Each cast throws if filterForType returns a different class for that type.
        if (filterType == SearchFilterType.LOCATION) {
            (currentPreferences.filterForType(filterType) as SearchPreferenceLocation).location = location
        } else if (filterType == SearchFilterType.LOCATION_BAND) {
            (currentPreferences.filterForType(filterType) as SearchPreferenceLocationBand).location = location
        }

        // A full refresh, because the adapter reads its values straight from currentPreferences.
        viewAdapter.notifyDataSetChanged()
    }

    /**
     * Every music style result arrives under request code 3, so the type passed in does not change
     * the request.
     */
    private fun startMusicStylePicker(filterType: SearchFilterType) {
        val intent = Intent(requireContext(), MusicStylePickerActivity::class.java)
        startActivityForResult(intent, 3)
    }

    private fun startInstrumentPicker(filterType: SearchFilterType) {
        val intent = Intent(requireContext(), InstrumentPickerActivity::class.java)
        // Category selection is offered only for SEEKING_SKILL. Only applyInstrumentResult reads a
        // "category" extra back, and it does so for either skill filter.
        intent.putExtra("all", true)
        intent.putExtra("allowCategorySelection", filterType == SearchFilterType.SEEKING_SKILL)
        // request codes: 4 = seeking skill, 5 = skill
        val requestCode = if (filterType == SearchFilterType.SEEKING_SKILL)
            4 else
            5
        startActivityForResult(intent, requestCode)
    }

    /**
     * Maps each request code back to the filter that started the picker. When the intent or its
     * extras are null, the apply methods leave the preferences and the list unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> applyLocationResult(data, SearchFilterType.LOCATION)
            2 -> applyLocationResult(data, SearchFilterType.LOCATION_BAND)
            // The MUSIC_STYLE filter is looked up and cast here, before the result is read, so a
            // wrong filter class throws even when no data came back.
            3 -> applyMusicStyleResult(data, currentPreferences.filterForType(SearchFilterType.MUSIC_STYLE) as SearchFilterMusicStyles)
            4 -> applyInstrumentResult(data, SearchFilterType.SEEKING_SKILL)
            5 -> applyInstrumentResult(data, SearchFilterType.SKILL)
        }
    }

    /**
     * Reads the "location" string from the extras and deserializes it; any filterType other than
     * LOCATION is written to the band location filter.
     */
    private fun applyLocationResult(intent: Intent?, filterType: SearchFilterType) {
        if (intent != null) {
            intent.extras?.let { bundle ->
                val locationValue = bundle.getString("location")
                val location = ActivityObjectSerializer.deserializeLocation(locationValue)
                if (filterType == SearchFilterType.LOCATION) {
                    val preferenceLocation = currentPreferences.filterForType(SearchFilterType.LOCATION)   as SearchFilterLocation
                    preferenceLocation.location = location
                } else {
                    val preferenceLocation = currentPreferences.filterForType(SearchFilterType.LOCATION_BAND) as SearchFilterLocationBand
                    preferenceLocation.location = location
                }

                viewAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Keeps styles and categories from overlapping: a single style is added only if its category
     * is not selected and it is not already present. A chosen category is added once, and then
     * every style belonging to a selected category is removed. Example: with styles [Bebop (Jazz)]
     * and no categories, choosing Jazz leaves categories [Jazz] and styles [].
     */
    private fun applyMusicStyleResult(intent: Intent?, preferenceStyles: SearchFilterMusicStyles?) {
        if (preferenceStyles == null) {
            return
        }
        if (intent != null) {
            intent.extras?.let { bundle ->
                if (bundle.containsKey("musicStyle")) {
                    val musicStyleValue = bundle.getString("musicStyle")
                    val selectedMusicStyle: MusicStyle =
                        ActivityObjectSerializer.deserializeMusicStyle(
                            musicStyleValue
                        )

                    // a style whose whole category is already selected is not added on its own
                    if (preferenceStyles.musicStyleCategories.any{it.identifier == selectedMusicStyle.category.identifier }) {
                        // Leaves the whole method, so the list is not refreshed; the preferences
                        // are unchanged.
                        return
                    }
                    // Duplicates are found with contains, which relies on MusicStyle equality,
                    // while the category check above compares identifiers.
                    if (!preferenceStyles.musicStyles.contains(selectedMusicStyle)) {
                        // add
                        preferenceStyles.musicStyles.add(selectedMusicStyle)
                    }
                } else if (bundle.containsKey("category")) {
                    val musicStyleCategoryValue = bundle.getString("category")
                    val selectedMusicStyleCategory: MusicStyleCategory =
                        ActivityObjectSerializer.deserializeMusicStyleCategory(
                            musicStyleCategoryValue
                        )
                    if (!preferenceStyles.musicStyleCategories.contains(selectedMusicStyleCategory)) {
                        preferenceStyles.musicStyleCategories.add(selectedMusicStyleCategory)
                    }

                    val musicStyleCategories = preferenceStyles.musicStyleCategories
                    // Runs after every category result, so styles already covered by any selected
                    // category are cleared too, not only those of the new one.
                    preferenceStyles.musicStyles.removeAll { musicStyle -> musicStyleCategories.contains(musicStyle.category) }
                }

                viewAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Applies the same overlap rules as applyMusicStyleResult to instruments, choosing SKILL or
     * SEEKING_SKILL; any type other than SKILL is written to SEEKING_SKILL.
     */
    private fun applyInstrumentResult(intent: Intent?, filterType: SearchFilterType) {
        if (intent != null) {
            intent.extras?.let { bundle ->
                if (bundle.containsKey("instrument")) {
                    val instrumentValue = bundle.getString("instrument")
                    val selectedInstrument: Instrument =
                        ActivityObjectSerializer.deserializeInstrument(
                            instrumentValue
                        )

                    if (filterType == SearchFilterType.SKILL) {
                        val preferenceSkills =
                            currentPreferences.filterForType(SearchFilterType.SKILL) as SearchFilterSkills
                        // an instrument whose whole category is already selected is not added on its own
                        if (preferenceSkills.skillCategories.any{it.identifier == selectedInstrument.category.identifier }) {
                            return
                        }
                        if (!preferenceSkills.skills.contains(selectedInstrument)) {
                            // add
                            preferenceSkills.skills.add(selectedInstrument)
                        }
                    } else {
                        val preferenceSeekingSkills =
                            currentPreferences.filterForType(SearchFilterType.SEEKING_SKILL) as SearchFilterSeekingSkills
                        // Same category-by-identifier guard as the SKILL branch; the early return
                        // skips the list refresh.
                        if (preferenceSeekingSkills.skillCategories.any{it.identifier == selectedInstrument.category.identifier}) {
                            return
                        }
                        if (!preferenceSeekingSkills.skills.contains(selectedInstrument)) {
                            // add
                            preferenceSeekingSkills.skills.add(selectedInstrument)
                        }
                    }
                } else if (bundle.containsKey("category")) {
                    val instrumentCategoryValue = bundle.getString("category")
                    val selectedInstrumentCategory: InstrumentCategory =
                        ActivityObjectSerializer.deserializeInstrumentCategory(
                            instrumentCategoryValue
                        )

                    if (filterType == SearchFilterType.SKILL) {
                        val preferenceSkills =
                            currentPreferences.filterForType(SearchFilterType.SKILL) as SearchFilterSkills
                        if (!preferenceSkills.skillCategories.contains(selectedInstrumentCategory)) {
                            // add
                            preferenceSkills.skillCategories.add(selectedInstrumentCategory)
                        }

                        val instrumentCategories = preferenceSkills.skillCategories
                        // Drops single instruments now covered by a selected category, so the
                        // skill filter never keeps both an instrument and its whole category.
                        // Example: skills [Violin (Strings)] plus category Strings leaves skills
                        // [].
                        preferenceSkills.skills.removeAll { instrument -> instrumentCategories.contains(instrument.category) }
                    } else {
                        val preferenceSeekingSkills =
                            currentPreferences.filterForType(SearchFilterType.SEEKING_SKILL) as SearchFilterSeekingSkills
                        if (!preferenceSeekingSkills.skillCategories.contains(selectedInstrumentCategory)) {
                            // add
                            preferenceSeekingSkills.skillCategories.add(selectedInstrumentCategory)
                        }

                        val instrumentCategories = preferenceSeekingSkills.skillCategories
                        // Same cleanup for the seeking filter: instruments whose category equals a
                        // selected category are removed.
                        preferenceSeekingSkills.skills.removeAll { instrument -> instrumentCategories.contains(instrument.category) }
                    }
                }

                // Reached for every bundle that did not return early, including bundles with
                // neither "instrument" nor "category".
                viewAdapter.notifyDataSetChanged()
            }
        }
    }
}
