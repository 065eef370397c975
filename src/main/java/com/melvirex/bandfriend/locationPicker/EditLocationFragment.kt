/*
 * Lets the user edit a location's address, city, state, zip and country, then checks the edit with
 * an address lookup before handing it back. The fragment edits its own working Location built from
 * the activity-shared view model's selected location and fills the form from it. On save, the form
 * text is written into that working object. An unchanged location just closes the screen.
 * Otherwise the address is searched through the view model behind a progress overlay, and the
 * first match is offered in a yes/no dialog; yes stores it in the view model, and either answer
 * pops back.
 */
package com.melvirex.bandfriend.locationPicker

import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.controller.LocationController
import com.melvirex.bandfriend.databinding.FragmentEditLocationBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.model.Country
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.ui.util.ProgressHUD
import com.melvirex.bandfriend.util.Utility
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class EditLocationFragment : Hilt_EditLocationFragment(R.layout.fragment_edit_location) {
    @Inject
    lateinit var locationController: LocationController

    private val binding by viewBinding(FragmentEditLocationBinding::bind)
    /**
     * Scoped to the activity, so the selected location read here and the one set on confirmation
     * are shared with other screens of that activity.
     */
    private val viewModel: LocationPickerViewModel by activityViewModels()

    /**
     * Sorted in place by setupCountryDropdown; the dropdown's click position is used as an index
     * into this list, so its order must match the adapter's names.
     */
    private var countries = Country.availableCountries()

    /**
     * Working object for the form; the view model only receives a location when the dialog is
     * confirmed.
     */
    private var location = Location()
    private var mProgressHUD: ProgressHUD? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Falls back to a blank Location when nothing is selected.
        location = viewModel.selectedLocation.value?.copy() ?: Location()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null or empty fields are skipped, so the widget keeps its default text.
        if (!location.address.isNullOrEmpty()) binding.locationPickerEditAddress.setText(location.address)
        if (!location.city.isNullOrEmpty()) binding.locationPickerEditCity.setText(location.city)
        if (!location.zip.isNullOrEmpty()) binding.locationPickerEditZip.setText(location.zip)
        if (!location.state.isNullOrEmpty()) binding.locationPickerEditState.setText(location.state)

        setupCountryDropdown()

        binding.locationPickerEditAddress.requestFocus()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // let runs saveLocation and then reports the item as handled.
            R.id.menu_item_save -> saveLocation().let { true }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupCountryDropdown() {
        // Sorting before building names keeps each adapter position pointing at the same Country
        // in this list.
        Collections.sort(countries, Country.ComparatorByName())

        val names = countries.map { it.name }.toMutableList()

        val adapter = ArrayAdapter(requireContext(), R.layout.dropdown_list_item, names)
        binding.locationPickerSpinnerCountry.setAdapter(adapter)

        // With no country code, only the device's current country name is displayed; countryCode
        // stays empty until an item is picked.
        if (Utility.isEmpty(location.countryCode)) {
            binding.locationPickerSpinnerCountry.setText(locationController.currentCountryName())
        } else {
            binding.locationPickerSpinnerCountry.setText(location.systemCountryName())
        }

        // countryCode changes only through a picked item; typed text alone does not set it.
        binding.locationPickerSpinnerCountry.setOnItemClickListener { _, _, i, _ ->
            location.countryCode = countries[i].code
        }
    }

    private fun saveLocation() {
        location.address = binding.locationPickerEditAddress.text.toString()
        location.city = binding.locationPickerEditCity.text.toString()
        location.state = binding.locationPickerEditState.text.toString()
        location.zip = binding.locationPickerEditZip.text.toString()

        // Saving without edits, when the form equals the selected location, skips the lookup and
        // just closes the screen.
        if (viewModel.selectedLocation.value == location) {
            findNavController().popBackStack()
            return
        }

        // Commas become spaces before the search, e.g. "Main St,Springfield" becomes "Main St
        // Springfield".
        val address = location.displayLongPrivate().replace(",".toRegex(), " ")

        // Held in a field so the coroutine below can dismiss it.
        mProgressHUD = ProgressHUD.show(
            requireContext(),
            getString(R.string.progress_looking_up_address),
            false,
            null
        )

        // Launched in the fragment's lifecycleScope, so the search is cancelled when the fragment
        // is destroyed.
        lifecycleScope.launch {
            when (val result = viewModel.search(address, location.countryCode)) {
                is Result.Failure -> {
                    mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                }
                is Result.Success -> {
                    val results: List<Location> = result.data
                    // No matches is shown as a failure and no dialog appears.
                    if (results.isEmpty()) {
                        mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_unable_verify_address))
                        return@launch
                    }

                    mProgressHUD?.dismiss()

                    // Only the first match is offered; any others are ignored.
                    confirmSearchResult(results[0])
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_save, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val isValid = location.isValid()

        // Takes the first menu item as the save entry and enables it only while the working
        // location is valid.
        val item = menu.getItem(0)
        item.isEnabled = isValid
    }

    private fun confirmSearchResult(place: Location) {
        // The street address from the lookup result is dropped, so the dialog carries no
        // address line.
        place.address = null

        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.location_picker_edit_dialog_title))
        builder.setMessage(place.displayLongPrivate())

        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false)

        builder.setPositiveButton(getString(R.string.dialog_option_yes)) { _: DialogInterface, _: Int ->
            val newLocation = Location(place)
            // Keeps the street address the user entered on this screen.
            newLocation.address = location.address
            // The confirmed lookup result, not the raw form values, becomes the shared selected
            // location.
            viewModel.setLocation(newLocation)
            findNavController().popBackStack()
        }

        // Declining leaves the view model unchanged and still closes the screen, so the edits are
        // discarded.
        builder.setNegativeButton(getString(R.string.dialog_option_no)) { dialog: DialogInterface, _: Int ->
            dialog.cancel()
            findNavController().popBackStack()
        }

        val alert: AlertDialog = builder.create()
        alert.show()
    }
}
