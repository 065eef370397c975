/*
 * Hosts the location-picker navigation graph and owns the view model that its fragments share. On
 * a fresh start it fills the view model from the optional serialized location in the launching
 * intent. It then connects the toolbar to the navigation controller, so titles and Up follow the
 * graph, and requests location permissions. Permission results are passed on to the fragments
 * inside the navigation host. The companion object builds the launch intent and holds a result
 * code.
 */
package com.melvirex.bandfriend.locationPicker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.findNavController
import androidx.navigation.ui.setupActionBarWithNavController
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.ActivityLocationPickerBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Location
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LocationPickerActivity : Hilt_LocationPickerActivity() {
    /**
     * Scoped to the activity, so it is the same instance that fragments obtain through
     * `activityViewModels()`.
     */
    private val viewModel: LocationPickerViewModel by viewModels()
    private lateinit var binding: ActivityLocationPickerBinding

    /**
     * `navigateUp` returns false when there is no destination to go back to within the graph.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.my_nav_host_fragment)
        return navController.navigateUp()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocationPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        pushTransition()

        // The location is read only on a first launch, because the view model survives recreation
        // and re-reading the extra would overwrite a location already picked. The "location" key
        // must match the one written in the companion's `Intent`.
        if (savedInstanceState == null) intent.extras?.getString("location")?.let {
            viewModel.setLocation(ActivityObjectSerializer.deserializeLocation(it))
        }

        binding.toolbarView.toolbar.let {
            setSupportActionBar(it)
        }

        // This needs the toolbar to be installed as the action bar first, which the line above
        // does.
        setupActionBarWithNavController(findNavController(R.id.my_nav_host_fragment))

        requestLocationPermissions()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The permission is requested by this activity, not by a fragment, so the result is handed
        // on to the shown page (SelectedLocationFragment shows the failure when it is denied).
        supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)?.childFragmentManager?.fragments?.forEach {
            // If the navigation host cannot be found, the null-checked chain stops and no fragment
            // gets the result.
            it.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    companion object {
        const val RESULT_DONE = 101

        /**
         * This factory is named like the platform class. Its inner `Intent(context, Class)` call
         * still reaches the platform constructor, because its argument types differ. A null
         * location gives an intent with no extra, so the view model keeps its default state.
         */
        fun Intent(context: Context, location: Location?): Intent =
            Intent(context, LocationPickerActivity::class.java).apply {
                location?.let {
                    putExtra("location", ActivityObjectSerializer.serializeLocation(it))
                }
            }
    }
}
