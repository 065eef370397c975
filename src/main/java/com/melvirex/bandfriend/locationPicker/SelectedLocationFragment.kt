/*
 * Shows the location held in the shared picker view model as an address and a static map image, or
 * else a searching or failed state, and hands it back to the calling activity on save. The view
 * model's selectedLocation drives the screen: a valid value is shown, and anything else shows the
 * searching state and asks LocationController for an update. A subscription to the controller's
 * event stream is made in onViewCreated and disposed in onDestroyView. It copies the controller's
 * current location into the view model on success, or shows the failed state, in each case once
 * the fragment is resumed. The save item is enabled only while the selected location is valid.
 */
package com.melvirex.bandfriend.locationPicker

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.controller.LocationController
import com.melvirex.bandfriend.databinding.FragmentSelectedLocationBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.ui.activities.MapProfileActivity
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import javax.inject.Inject

@AndroidEntryPoint
class SelectedLocationFragment : Hilt_SelectedLocationFragment(R.layout.fragment_selected_location) {
    /**
     * Scoped to the hosting activity, so the selected location outlives this fragment's view and
     * is shared with anything else using that activity's LocationPickerViewModel.
     */
    private val viewModel by activityViewModels<LocationPickerViewModel>()
    private val binding by viewBinding(FragmentSelectedLocationBinding::bind)

    /**
     * Holds only the subscription for the current view; a new one is created each time the view is
     * recreated.
     */
    private var disposable: Disposable? = null

    @Inject
    lateinit var locationController: LocationController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonFabEdit.setOnClickListener { openEditLocation() }
        binding.buttonFabSearch.setOnClickListener { openFindLocation() }
        binding.buttonSettings.setOnClickListener { startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }

        viewModel.selectedLocation.observe(viewLifecycleOwner, object : Observer<Location?> {
            override fun onChanged(it: Location?) = handleLocation(it)

            private fun handleLocation(location: Location?) {
                // A null and an invalid location both take the searching branch, and its update
                // request is answered through the event subscription below.
                if (location != null && location.isValid()) {
                    showLocation(location)
                } else {
                    showSearching()
                    locationController.requestUpdate()
                }
            }
        })

        // Sets the initial state; the observer's current value is delivered once the view
        // lifecycle starts and may replace it.
        showSearching()
        disposable = createAppEventsSubscription()
    }

    private fun createAppEventsSubscription(): Disposable {
        return locationController.appEventFlowable.doOnNext { event ->
            when (event) {
                is LocationController.AppEvent.OnLocationDetailsUpdated -> {
                    // Setting the view model value re-enters the observer above, so the UI updates
                    // through handleLocation rather than directly here.
                    lifecycleScope.launchWhenResumed {
                        viewModel.setLocation(locationController.currentLocation())
                    }
                }
                is LocationController.AppEvent.OnLocationDetailsUpdateFailed -> {
                    lifecycleScope.launchWhenResumed {
                        showFailed()
                    }
                }
                else -> {
                    //Ignore
                }
            }
        }.subscribe()
    }

    /**
     * Disposed together with the view because the subscription touches the binding and is
     * recreated in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
    }

    private fun showLocation(currentLocation: Location) {
        binding.apply {
            textAddress.visibility = View.VISIBLE
            viewSearching.visibility = View.GONE
            viewFailed.visibility = View.GONE
            imageMap.setOnClickListener {
                MapProfileActivity.launchIntentForLocation(
                        requireActivity(),
                        binding.imageMap,
                        currentLocation,
                )
            }

            textAddress.text = currentLocation.displayLongPrivate()

            // For latitude 52.1 and longitude 4.3 this gives "|52.1,4.3", which encodes to
            // "%7C52.1%2C4.3" and is appended right after "color:red".
            val markerLatLng = "|${currentLocation.privateLatitude},${currentLocation.privateLongitude}"
            try {
                val encodedMarkerLatLng: String = URLEncoder.encode(markerLatLng, "UTF-8")
                // The center uses the same private coordinates, unencoded, while the marker uses
                // the encoded form built above.
                val mapUrl = "https://maps.googleapis.com/maps/api/staticmap?center=${currentLocation.privateLatitude},${currentLocation.privateLongitude}&zoom=13&scale=2&size=600x300&maptype=roadmap&format=jpg&visual_refresh=true&key=YOUR_MAPS_API_KEY&sensor=false&markers=color:red$encodedMarkerLatLng"

                // If loading fails, the unknown-location drawable is shown instead.
                Picasso.get()
                        .load(mapUrl)
                        .error(R.drawable.unknown_location)
                        .into(imageMap)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            // Causes onPrepareOptionsMenu to run again, so the save item is enabled for the
            // location now shown.
            activity?.invalidateOptionsMenu()
        }
    }

    private fun showSearching() {
        binding.apply {
            imageMap.setImageResource(R.drawable.unknown_location)
            textAddress.visibility = View.GONE
            viewSearching.visibility = View.VISIBLE
            viewFailed.visibility = View.GONE
        }
    }

    /**
     * Resets the map image and shows only the failed view; reached from update-failed events and
     * from a denied result for request code 1.
     */
    fun showFailed() {
        binding.apply {
            imageMap.setImageResource(R.drawable.unknown_location)
            textAddress.visibility = View.GONE
            viewSearching.visibility = View.GONE
            viewFailed.visibility = View.VISIBLE
        }
    }

    private fun openFindLocation() {
        findNavController().navigate(R.id.find_location)
    }

    private fun openEditLocation() {
        findNavController().navigate(R.id.edit_location)
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grant array is treated the same as a denial.
        if (requestCode == 1 && (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            showFailed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up button, shown with a close icon in onResume, ends the activity without
            // setting a result.
            android.R.id.home -> {
                activity?.finish()
                true
            }
            R.id.menu_item_save -> {
                val data = Intent()
                val bundle = Bundle()
                // The location goes into the "location" extra and is returned with RESULT_DONE;
                // this item is only enabled while the value is valid.
                bundle.putString("location", ActivityObjectSerializer.serializeLocation(viewModel.selectedLocation.value))
                data.putExtras(bundle)
                activity?.setResult(LocationPickerActivity.RESULT_DONE, data)
                activity?.finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_save, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // A null location counts as invalid and disables save.
        val isEnabled = viewModel.selectedLocation.value?.isValid() ?: false
        // Relies on the save item being the first item in the menu.
        val item = menu.getItem(0)
        item.isEnabled = isEnabled
    }

    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.apply {
            setHomeButtonEnabled(false)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        }
    }
}
