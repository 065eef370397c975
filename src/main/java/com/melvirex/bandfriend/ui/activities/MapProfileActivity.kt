/*
 * Shows a static map image above a list, in one of two modes chosen by which extra the intent
 * carries. With a serialized location it shows one centred red marker and no rows, and it
 * postpones its enter transition so the caller's map image can animate in. With a serialized
 * profile list it drops profiles without a valid place and draws one lettered marker per remaining
 * profile, plus a blue one for the injected current location, and it lists those profiles under
 * the map. The URL is built once in onCreate, and the adapter loads it with Picasso into row 0,
 * releasing the postponed transition whatever the outcome.
 */
package com.melvirex.bandfriend.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.RecyclerviewNonRefreshableBinding
import com.melvirex.bandfriend.databinding.RowMusicianBinding
import com.melvirex.bandfriend.extensions.applyPaletteToActivity
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.profile.musician.MusicianHomeActivity
import com.melvirex.bandfriend.ui.theme.ThemeController
import com.melvirex.bandfriend.ui.viewholder.ProfileViewHolder
import dagger.hilt.android.AndroidEntryPoint
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import javax.inject.Inject

/**
 * Shows places on a static map image: either the places of a list of profiles (one labelled
 * marker per profile, listed below the map in marker order; tapping a row opens that profile),
 * or a single place (one marker, opened from the location picker's map image).
 */
@AndroidEntryPoint
class MapProfileActivity : Hilt_MapProfileActivity() {

    /**
     * Where the user is now; on the profiles map it gets its own marker when it is known.
     */
    @Inject
    lateinit var currentLocation: Location

    private lateinit var binding: RecyclerviewNonRefreshableBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerviewNonRefreshableBinding.inflate(layoutInflater)
        setContentView(binding.root)

        pushTransition()

        setSupportActionBar(binding.toolbarView.toolbar)
        supportActionBar?.apply {
            setTitle(R.string.activity_title_map)
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }
        applyPaletteToActivity(ThemeController.palette)

        // A location extra wins: when it is present, the profile extra is ignored and the list
        // stays empty, so the adapter holds only the map row.
        val location = intent.getStringExtra(EXTRA_LOCATION)?.let {
            ActivityObjectSerializer.deserializeLocation(it)
        }
        val profiles = if (location == null) {
            // Profiles without a valid place are dropped before markers and rows are both numbered
            // from this same list, which keeps each marker letter and row letter in step.
            ActivityObjectSerializer.deserializeProfileList(intent.getStringExtra(EXTRA_PROFILES))
                .filter { it.location.isValid() }
        } else {
            listOf()
        }

        val mapUrl = if (location != null) {
            supportActionBar?.subtitle = location.displayLongPrivate()
            // The shared map image keeps the picker's transition until the map is drawn here.
            supportPostponeEnterTransition()
            mapUrlForLocation(location)
        } else {
            mapUrlForProfiles(profiles)
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@MapProfileActivity)
            // The third argument marks the single-place mode, the only mode in which the map image
            // takes the shared transition name.
            adapter = MapProfileListAdapter(mapUrl, profiles, location != null) { profile ->
                MusicianHomeActivity.launchIntentForProfile(this@MapProfileActivity, profile)
            }
            addItemDecoration(DividerItemDecoration(this@MapProfileActivity, DividerItemDecoration.VERTICAL))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up goes through onBackPressed, so it also runs popTransition.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        popTransition()
    }

    /*
       Map URLs
       ========================================
    */

    /**
     * The same static map as the location picker shows: centred on the place, one red marker.
     */
    private fun mapUrlForLocation(location: Location): String? {
        // For a place at 48.1, 11.5 the marker part is "|48.1,11.5", encoded as %7C48.1%2C11.5,
        // which gives markers=color:red%7C48.1%2C11.5 in the URL.
        val markerLatLng = "|${location.privateLatitude},${location.privateLongitude}"
        return try {
            val encodedMarkerLatLng: String = URLEncoder.encode(markerLatLng, "UTF-8")
            "$MAP_URL&center=${location.privateLatitude},${location.privateLongitude}&zoom=13&markers=color:red$encodedMarkerLatLng"
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            // A null URL makes the map row show the unknown-location image.
            null
        }
    }

    /**
     * One red marker per profile, labelled like its row, and a blue one for the user's own
     * place; with no center or zoom the map frames all markers. Profiles that hide their precise
     * location are placed at their public coordinates.
     */
    private fun mapUrlForProfiles(profiles: List<Profile>): String? {
        return try {
            val markers = StringBuilder()
            // Each profile becomes its own markers parameter. For index 0 at 48.1, 11.5 the
            // appended text is &markers=color:red%7Clabel%3AA%7C48.1%2C11.5, and from index 36 on
            // the label part is left out.
            profiles.forEachIndexed { index, profile ->
                val location = profile.location
                val latLng = if (profile.shouldHidePreciseLocation()) {
                    "${location.publicLatitude},${location.publicLongitude}"
                } else {
                    "${location.privateLatitude},${location.privateLongitude}"
                }
                val label = markerLabel(index)?.let { "|label:$it" } ?: ""
                markers.append("&markers=color:red").append(URLEncoder.encode("$label|$latLng", "UTF-8"))
            }
            // The user's own marker is blue and unlabelled, and it is added only when the injected
            // location is valid, so it never uses up a letter meant for the profiles.
            if (currentLocation.isValid()) {
                val latLng = "|${currentLocation.privateLatitude},${currentLocation.privateLongitude}"
                markers.append("&markers=color:blue").append(URLEncoder.encode(latLng, "UTF-8"))
            }
            // With no profiles and no valid current location, the URL carries only the base
            // parameters and no markers.
            MAP_URL + markers
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            null
        }
    }

    /*
       Adapter
       ========================================
    */

    /**
     * The map image first, then one row per profile, in marker order.
     */
    private inner class MapProfileListAdapter(
        private val mapUrl: String?,
        private val profiles: List<Profile>,
        private val isSharedMap: Boolean,
        private val onProfileClicked: (Profile) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The extra item is the map at position 0, so with an empty list the adapter still shows
         * the map.
         */
        override fun getItemCount() = profiles.size + 1

        override fun getItemViewType(position: Int) =
            if (position == 0) VIEW_TYPE_MAP else VIEW_TYPE_PROFILE

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == VIEW_TYPE_MAP) {
                // The map row is an ImageView built in code. On a screen 1080 px wide its height
                // is 540 px, matching the 600x300 size requested in MAP_URL.
                val imageView = ImageView(parent.context).apply {
                    // The static map is twice as wide as it is high.
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        parent.resources.displayMetrics.widthPixels / 2
                    )
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
                // The map row has no binding logic of its own, so an anonymous holder is enough;
                // onBindViewHolder tells the two kinds apart by checking for ProfileViewHolder.
                object : RecyclerView.ViewHolder(imageView) {}
            } else {
                ProfileViewHolder(RowMusicianBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ProfileViewHolder) {
                // Position 0 is the map, so position 1 is profiles[0] and carries label A.
                val index = position - 1
                val profile = profiles[index]
                holder.bind(profile)
                // The row names the marker that stands for it on the map.
                markerLabel(index)?.let { label ->
                    holder.binding.textLocation.text = "$label · ${holder.binding.textLocation.text}"
                }
                // The click hands the profile to the callback given in onCreate, which passes it
                // to MusicianHomeActivity.launchIntentForProfile.
                holder.itemView.setOnClickListener { onProfileClicked(profile) }
            } else {
                val imageView = holder.itemView as ImageView
                // The transition name must equal the one launchIntentForLocation gives the
                // caller's image, or the shared-element animation has no target to move into.
                if (isSharedMap) {
                    ViewCompat.setTransitionName(imageView, TRANSITION_NAME_MAP)
                }
                // Every path out of this branch calls supportStartPostponedEnterTransition,
                // because in single-place mode onCreate postponed the screen's entry and it waits
                // until the transition is started.
                if (mapUrl == null) {
                    imageView.setImageResource(R.drawable.unknown_location)
                    supportStartPostponedEnterTransition()
                    return
                }
                Picasso.get()
                    .load(mapUrl)
                    .error(R.drawable.unknown_location)
                    .into(imageView, object : Callback {
                        override fun onSuccess() {
                            supportStartPostponedEnterTransition()
                        }

                        override fun onError(e: Exception?) {
                            supportStartPostponedEnterTransition()
                        }
                    })
            }
        }
    }

    companion object {
        /**
         * The extra keys are private; callers build intents for this screen through the two
         * companion functions below.
         */
        private const val EXTRA_PROFILES = "profiles"
        private const val EXTRA_LOCATION = "location"
        private const val TRANSITION_NAME_MAP = "map"

        private const val VIEW_TYPE_MAP = 0
        private const val VIEW_TYPE_PROFILE = 1

        private const val MAP_URL =
            "https://maps.googleapis.com/maps/api/staticmap?scale=2&size=600x300&maptype=roadmap&format=jpg&visual_refresh=true&key=YOUR_MAPS_API_KEY&sensor=false"

        /**
         * Static map labels are single characters: A to Z, then 0 to 9; later markers go
         * unlabelled.
         */
        private const val MARKER_LABELS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

        /**
         * Index 0 gives 'A', 25 gives 'Z', 26 gives '0' and 35 gives '9'; index 36 or more gives
         * null, so that marker and its row both go unlabelled.
         */
        private fun markerLabel(index: Int): Char? = MARKER_LABELS.getOrNull(index)

        /**
         * Opens the map of the given profiles' places.
         */
        fun intentForProfiles(context: Context, profiles: List<Profile>): Intent {
            return Intent(context, MapProfileActivity::class.java)
                .putExtra(EXTRA_PROFILES, ActivityObjectSerializer.serializeProfileList(profiles))
        }

        /**
         * Opens the map of one place; the given map image moves into the new screen.
         */
        fun launchIntentForLocation(activity: Activity, imageView: ImageView, location: Location) {
            val intent = Intent(activity, MapProfileActivity::class.java)
                .putExtra(EXTRA_LOCATION, ActivityObjectSerializer.serializeLocation(location))
            // The given image is paired with this screen's map row through TRANSITION_NAME_MAP, so
            // the row has to carry that same name when it is bound.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imageView, TRANSITION_NAME_MAP)
            activity.startActivity(intent, options.toBundle())
        }
    }
}
