/*
 * Collects a new band's details on one form and sends them either to band creation or to a request
 * to join an existing band of the same name. Everything the user enters goes into one Band held by
 * the activity. The name watcher, the founded spinner, the city-based switch and the location and
 * music style picker results all write into it, and populateFields redraws the form from it.
 * Continue validates the form and searches by name. The search results and the match list's answer
 * then lead to createBand or claimBand, and the activity closes after a created band returns
 * RESULT_OK or after the join request is acknowledged.
 */
package com.melvirex.bandfriend.ui.activities

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.ActivityAddBandBinding
import com.melvirex.bandfriend.extensions.markRequired
import com.melvirex.bandfriend.locationPicker.LocationPickerActivity
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.model.BandMember
import com.melvirex.bandfriend.model.Location
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.model.UserMusicStyleCategories
import com.melvirex.bandfriend.network.BandService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.ui.util.ProgressHUD
import com.melvirex.bandfriend.util.Utility
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import javax.inject.Inject

/**
 * Adds a band to the user's profile. The form (name, year founded, city-based with a location,
 * music styles) is first looked up by name: when bands of that name exist the user picks one
 * (FoundBandMatchesActivity) and asks to join it, otherwise (or with no match picked) the band is
 * created through CreateBandActivity with the user as its owner.
 */
@AndroidEntryPoint
class AddBandActivity : Hilt_AddBandActivity() {

    /**
     * Injected by Hilt during super.onCreate, so it is ready by the time onCreate gives it to the
     * new band as its starting address.
     */
    @Inject
    lateinit var location: Location

    /**
     * Passed to every BandService call; its profile becomes either the owner of a created band or
     * the member asking to join.
     */
    @Inject
    lateinit var user: User

    private lateinit var binding: ActivityAddBandBinding
    /**
     * The band being assembled. Listeners and result handlers write into it, validateForm and the
     * name search read it, and it is what goes to CreateBandActivity.
     */
    private val mBand = Band()
    /**
     * Holds the progress overlay of the running search or join request so the coroutine can
     * dismiss it when the call returns.
     */
    private var mProgressHUD: ProgressHUD? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddBandBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushTransition()

        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.apply {
            setTitle(R.string.activity_title_add_band)
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        }

        // A new band starts in the user's current place.
        mBand.hasLocation = true
        mBand.address = location

        binding.editNameInputLayout.markRequired()
        binding.spinnerFoundedInputLayout.markRequired()

        // Listeners are attached before populateFields, so if populateFields flips the switch, the
        // switch listener re-enters with the same value and redraws once more.
        setupFoundedSpinner()
        setupListeners()
        populateFields()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returns true without inflating any items, so the toolbar shows only the close indicator
        // set above.
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        popTransition()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                popTransition()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            RC_LOCATION_PICKER -> {
                // The location picker signals a saved choice with its own RESULT_DONE code rather
                // than RESULT_OK; any other result keeps the previous address.
                if (resultCode == LocationPickerActivity.RESULT_DONE) {
                    data?.getStringExtra("location")?.let {
                        mBand.address = ActivityObjectSerializer.deserializeLocation(it)
                        populateFields()
                    }
                }
            }
            RC_MUSIC_STYLES -> {
                // A cancelled music style pick leaves the band's styles and categories as they
                // were.
                if (resultCode == RESULT_OK) {
                    data?.getStringExtra("selection")?.let {
                        val selection = ActivityObjectSerializer.deserializeUserMusicStyleCategories(it)
                        mBand.musicStyles = selection.selectedMusicStyles()
                        mBand.musicStyleCategories = selection.selectedMusicStyleCategories()
                        populateFields()
                    }
                }
            }
            RC_FOUND_MATCHES -> {
                // Any other result, such as the match list being closed, leaves the form open with
                // nothing created or requested.
                when (resultCode) {
                    FoundBandMatchesActivity.RESULT_NO_MATCH -> createBand()
                    FoundBandMatchesActivity.RESULT_BAND_SELECTED -> {
                        data?.getStringExtra("band")?.let {
                            // The picked band is the one being joined; the form's mBand only
                            // supplies the year joined.
                            claimBand(ActivityObjectSerializer.deserializeBand(it))
                        }
                    }
                }
            }
            // Results other than RESULT_OK keep the form open, so the details can be changed and
            // Continue pressed again.
            RC_CREATE_BAND -> {
                // CreateBandActivity has created the band and refreshed the profile.
                if (resultCode == RESULT_OK) {
                    finish()
                    popTransition()
                }
            }
        }
    }

    private fun setupListeners() {
        binding.editName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Trimmed, so a name of only spaces counts as empty in validateForm and the search
                // uses the name without padding.
                mBand.name = s.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        binding.switchCityBased.setOnCheckedChangeListener { _, isChecked ->
            mBand.hasLocation = isChecked
            // Redraws so the location field hides when the band is not city-based; the stored
            // address is kept and shows again if the switch is turned back on.
            populateFields()
        }

        binding.editLocation.setOnClickListener {
            // Opens the picker at the band's current address.
            startActivityForResult(LocationPickerActivity.Intent(this, mBand.address), RC_LOCATION_PICKER)
        }

        binding.editMusicStyles.setOnClickListener {
            val selection = UserMusicStyleCategories(mBand.musicStyles, mBand.musicStyleCategories)
            startActivityForResult(EditMusicStylesActivity.intentForSelection(this, selection), RC_MUSIC_STYLES)
        }

        binding.buttonContinue.setOnClickListener { lookUpBand() }
    }

    /**
     * The current year first, then 99 years back.
     */
    private fun setupFoundedSpinner() {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // The index equals the number of years back: with current year Y, position 0 is Y and
        // position 99 is Y - 99.
        val years = (0 until 100).map { (currentYear - it).toString() }

        binding.spinnerFounded.setAdapter(ArrayAdapter(this, R.layout.dropdown_list_item, years))
        // founded stays null until a year is picked, and validateForm reports that as missing.
        // Example: with current year Y, picking position 3 sets founded to Y - 3.
        binding.spinnerFounded.setOnItemClickListener { _, _, position, _ ->
            mBand.founded = currentYear - position
        }
    }

    private fun populateFields() {
        binding.switchCityBased.isChecked = mBand.hasLocation
        binding.editLocationInputLayout.visibility = if (mBand.hasLocation) View.VISIBLE else View.GONE
        // A null address passes null to setText, which leaves the field empty.
        binding.editLocation.setText(mBand.address?.displayCityAndState())
        binding.editMusicStyles.setText(mBand.displayMusicStyles())
    }

    private fun validateForm(): Boolean {
        // The address is only required for a city-based band: hasLocation false with a null
        // address still passes.
        val location = !mBand.hasLocation || mBand.address != null
        if (Utility.isEmpty(mBand.name) || mBand.founded == null || !location) {
            AlertDialog.Builder(this)
                .setTitle(R.string.dialog_missing_information_title)
                .setMessage(R.string.dialog_missing_information_message)
                .setPositiveButton(R.string.dialog_option_ok) { _, _ -> }
                .show()
            return false
        }
        return true
    }

    /**
     * Bands of the same name go to the match list first, so nobody creates a band that exists.
     */
    private fun lookUpBand() {
        // Invalid forms stop here, so the later createBand and claimBand calls see a name and a
        // founded year.
        if (!validateForm()) return

        mProgressHUD = ProgressHUD.show(this, getString(R.string.progress_searching), false, null)
        // launchWhenResumed suspends the block while the activity is not resumed, so the result is
        // only handled in the foreground.
        lifecycleScope.launchWhenResumed {
            when (val result = BandService().getBandsByName(user, mBand.name)) {
                is Result.Success -> {
                    // A closing activity skips the result, so no screen is started from it.
                    if (isFinishing) return@launchWhenResumed
                    mProgressHUD?.dismiss()
                    // With no band of that name the band is created directly; otherwise the match
                    // list opens and its answer comes back through RC_FOUND_MATCHES.
                    if (result.data.isEmpty()) {
                        createBand()
                    } else {
                        startActivityForResult(
                            FoundBandMatchesActivity.Intent(this@AddBandActivity, result.data),
                            RC_FOUND_MATCHES
                        )
                    }
                }
                is Result.Failure -> {
                    if (isFinishing) return@launchWhenResumed
                    mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                }
            }
        }
    }

    /**
     * The user owns the new band and has been in it since it was founded.
     */
    private fun createBand() {
        // true makes the member the band's owner; claimBand passes false for a plain member.
        val owner = BandMember.createBandMember(user.profile, true)
        // founded is set here, since createBand is only reached after validateForm passed in
        // lookUpBand.
        owner.yearJoined = mBand.founded!!
        // Cleared first, so coming back here after a cancelled CreateBandActivity does not add the
        // owner a second time.
        mBand.bandMembers.bandMembers.clear()
        mBand.addBandMember(owner)
        startActivityForResult(CreateBandActivity.Intent(this, mBand), RC_CREATE_BAND)
    }

    /**
     * Asks to join an existing band; the band's owner approves or denies the request.
     */
    private fun claimBand(band: Band) {
        val member = BandMember.createBandMember(user.profile, false)
        // The requested membership is dated from the year entered on the form, not from the
        // existing band's own founding year.
        member.yearJoined = mBand.founded!!

        mProgressHUD = ProgressHUD.show(this, getString(R.string.progress_please_wait), false, null)
        lifecycleScope.launchWhenResumed {
            when (BandService().claimBandMembership(user, band.identifier, member)) {
                is Result.Success -> {
                    if (isFinishing) return@launchWhenResumed
                    user.profile.refreshWithCompletion()
                    mProgressHUD?.dismiss()
                    // Not cancelable, so the only way out is OK, which closes this screen.
                    AlertDialog.Builder(this@AddBandActivity)
                        .setTitle(R.string.band_request_sent_title)
                        .setMessage(R.string.band_request_sent_message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.dialog_option_ok) { _, _ ->
                            finish()
                            popTransition()
                        }
                        .show()
                }
                is Result.Failure -> {
                    if (isFinishing) return@launchWhenResumed
                    mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                }
            }
        }
    }

    companion object {
        /**
         * Request codes only need to be distinct within this activity, because onActivityResult
         * dispatches on them.
         */
        private const val RC_LOCATION_PICKER = 1
        private const val RC_MUSIC_STYLES = 2
        private const val RC_FOUND_MATCHES = 3
        private const val RC_CREATE_BAND = 4
    }
}
