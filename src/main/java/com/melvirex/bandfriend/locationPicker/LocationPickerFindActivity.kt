/*
 * Hosts the location search screen: it sets up a toolbar with an up arrow and watches the shared
 * view model for a chosen location. When one arrives, it sends that location back to the calling
 * activity as a serialized "location" extra with RESULT_OK and closes. The up arrow closes the
 * screen without setting any result.
 */
package com.melvirex.bandfriend.locationPicker

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.ActivityFindLocationBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Location
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LocationPickerFindActivity : Hilt_LocationPickerFindActivity() {

    private lateinit var binding: ActivityFindLocationBinding
    /**
     * Scoped to this activity by viewModels(), so the same instance, and its selected location,
     * survives configuration changes.
     */
    private val viewModel: LocationPickerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFindLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        pushTransition()

        setSupportActionBar(binding.toolbarView.toolbar)
        supportActionBar?.apply {
            setTitle(R.string.activity_title_location_picker_find)
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        // Each value posted through setLocation, null included, ends the picker. The observer
        // follows this activity's lifecycle, so it only receives values while the activity is
        // started.
        viewModel.selectedLocation.observe(this, object : Observer<Location?> {
            override fun onChanged(location: Location?) {
                returnSelectedLocation(location)
            }
        })
    }

    // Hands the picked location back to the caller and closes the picker.
    private fun returnSelectedLocation(location: Location?) {
        // The result must be set before finish(), or the caller would not receive it.
        setResult(RESULT_OK, Intent().apply {
            putExtra("location", ActivityObjectSerializer.serializeLocation(location))
        })
        finish()
        popTransition()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow leaves without calling setResult, so the caller gets no "location"
            // extra.
            android.R.id.home -> {
                finish()
                popTransition()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
