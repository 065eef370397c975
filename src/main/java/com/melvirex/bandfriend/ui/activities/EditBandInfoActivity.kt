/*
 * Lets a user edit a band's name, founding year, location, bio, join setting and logo and header
 * photos, then send the edited band to the server. The band arrives as a serialized string extra
 * and is decoded once into mBand. Every control writes straight into that object, and each edit
 * sets hasPendingChanges and calls invalidateOptionsMenu so onPrepareOptionsMenu enables Save.
 * Location and bio come back from child screens through onActivityResult, routed by the request
 * codes in the companion object. Photo changes work apart from Save: they are uploaded or cleared
 * at once through BandController behind a progress HUD, while Save runs validateForm and then
 * BandService.updateBand.
 */
package com.melvirex.bandfriend.ui.activities

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Pair
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.github.dhaval2404.imagepicker.ImagePicker
import com.github.dhaval2404.imagepicker.constant.ImageProvider
import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.controller.BandController
import com.melvirex.bandfriend.databinding.ActivityEditBandInfoBinding
import com.melvirex.bandfriend.extensions.markRequired
import com.melvirex.bandfriend.locationPicker.LocationPickerActivity
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.BandService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.ui.util.ProgressHUD
import com.melvirex.bandfriend.util.Utility
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class EditBandInfoActivity : Hilt_EditBandInfoActivity() {

    companion object {
        /**
         * Builds the launch intent. The band travels as the string from
         * ActivityObjectSerializer.serializeBand, and onCreate reverses it with deserializeBand
         * under the same EXTRA_BAND key, so both ends must use this pair.
         */
        fun Intent(context: Context, band: Band): Intent =
            Intent(context, EditBandInfoActivity::class.java).apply {
                putExtra(EXTRA_BAND, ActivityObjectSerializer.serializeBand(band))
            }

        /**
         * Request codes must stay distinct because onActivityResult routes on them alone; the
         * camera and gallery codes for one photo type share a branch there.
         */
        private const val RC_LOCATION_PICKER = 1
        private const val RC_BIO_EDIT = 2
        private const val RC_PICK_LOGO_CAMERA = 3
        private const val RC_PICK_HEADER_CAMERA = 4
        private const val RC_PICK_LOGO_GALLERY = 5
        private const val RC_PICK_HEADER_GALLERY = 6

        internal const val EXTRA_BAND = "EditBandInfoActivity.EXTRA_BAND"
    }

    /**
     * Selects which band image a photo action targets, which in turn picks the dialog title, the
     * request code and the BandController call.
     */
    enum class PhotoType {
        Logo, Header
    }

    private lateinit var binding: ActivityEditBandInfoBinding
    private lateinit var mBand: Band
    private var mProgressHUD: ProgressHUD? = null
    @Inject
    lateinit var user: User
    @Inject
    lateinit var bandController: BandController

    /**
     * Drives the enabled state of the Save menu item. Every edit handler sets it to true and
     * nothing here resets it, so after one edit Save stays enabled for the rest of this screen's
     * life.
     */
    private var hasPendingChanges = false

    private var imageUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditBandInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushTransition()

        // Intent Extras
        val bandJSON = intent.getStringExtra(EXTRA_BAND)
        // Everything later reads and mutates this one instance, so setupListeners and
        // populateFields below depend on it already being set.
        mBand = ActivityObjectSerializer.deserializeBand(bandJSON)

        setSupportActionBar(binding.toolbarView.toolbar)
        supportActionBar?.apply {
            setTitle(R.string.activity_title_band_info)
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        }

        // Listeners are attached before populateFields fills the name. The setText there fires the
        // name watcher, but because the text equals mBand.name the watcher does nothing and Save
        // stays disabled.
        setupListeners()

        populateFields()
    }

    /**
     * Back closes the screen through the same path as the toolbar close icon, leaving any unsaved
     * edits in mBand unsent.
     */
    override fun onBackPressed() {
        showOfflineSnackbar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                showOfflineSnackbar()
                true
            }
            R.id.menu_item_save -> {
                saveBand()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return true
    }

    /**
     * Runs again after each invalidateOptionsMenu, so Save's enabled state tracks
     * hasPendingChanges.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val saveItem = menu.findItem(R.id.menu_item_save)
        saveItem.isEnabled = hasPendingChanges
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Finishes without saving or asking; popTransition pairs with the pushTransition run in
     * onCreate.
     */
    private fun showOfflineSnackbar() {
        finish()
        popTransition()
    }

    /**
     * imageUri is stored in its string form and parsed back in onRestoreInstanceState; the key is
     * written only when a URI is held.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        if (imageUri != null) {
            savedInstanceState.putString("imageUri", imageUri.toString())
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState.getString("imageUri") != null) {
            imageUri = Uri.parse(savedInstanceState.getString("imageUri"))
        }
    }

    /**
     * Nothing happens unless validateForm passes, and on failure that method has already shown the
     * missing-information dialog.
     */
    private fun saveBand() {
        if (validateForm()) {
            mProgressHUD = ProgressHUD.show(
                this,
                getString(R.string.progress_please_wait),
                false,
                null
            )

            // The block suspends until the activity is resumed, and the isFinishing checks keep
            // the HUD and finish calls off a screen that is already closing.
            lifecycleScope.launchWhenResumed {
                // Any result other than Result.Success is treated as a failure and leaves the
                // screen open for another try.
                when (BandService().updateBand(user, mBand)) {
                    is Result.Success -> {
                        if (isFinishing) return@launchWhenResumed

                        user.profile.refresh()
                        // The screen closes only when the band refresh succeeds; otherwise the
                        // progress HUD is dismissed with a failure message.
                        if (mBand.refreshWithCompletion()) {
                            mProgressHUD?.dismiss()
                            finish()
                            popTransition()
                        } else {
                            mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                        }
                    }
                    else -> {
                        if (isFinishing) return@launchWhenResumed

                        mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                    }
                }
            }

        }
    }

    private fun setupListeners() {
        binding.editNameInputLayout.markRequired()

        setupFoundedSpinner()

        setupSwitches()

        // Sets the starting visibility of the location field to match hasLocation; the switch
        // listener keeps it in step afterwards.
        if (mBand.hasLocation) {
            binding.editLocationInputLayout.visibility = View.VISIBLE
        } else {
            binding.editLocationInputLayout.visibility = View.GONE
        }

        binding.viewLogo.setOnClickListener { onLogoClicked() }
        binding.viewHeader.setOnClickListener { onHeaderClicked() }
        binding.editLocation.setOnClickListener { openLocationPicker() }
        binding.editBio.setOnClickListener { openBioEditor() }

        // Each real edit copies the text into mBand.name as it is typed, so the band object always
        // holds the latest name.
        binding.editName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // The comparison respects case, so changing only letter case also updates the
                // band name and enables Save.
                if (!mBand.name.equals(binding.editName.text.toString(), ignoreCase = false)) {
                    mBand.name = binding.editName.text.toString()
                    hasPendingChanges = true
                    invalidateOptionsMenu()
                    // Validation runs on every real change, so clearing the field shows the
                    // missing-information dialog right away.
                    validateForm()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Rewrites the visible fields from mBand. It is called again after location, bio and photo
     * changes so the screen reflects the updated object. The bio is set only when non-empty, so an
     * empty bio leaves the field's current text in place.
     */
    private fun populateFields() {
        loadLogoImage()
        loadHeaderImage()

        binding.editName.setText(mBand.name)
        binding.editLocation.setText(mBand.address?.displayCityAndState())

        if (!Utility.isEmpty(mBand.bio)) {
            binding.editBio.setText(mBand.bio)
        }
    }

    /**
     * With a logo, Picasso loads its thumbnail URL and any tint is removed. Without one, a
     * placeholder icon is shown tinted with a translucent colour.
     */
    private fun loadLogoImage() {
        if (mBand.logoPhoto != null) {
            Picasso.get()
                .load(mBand.logoPhoto!!.thumbnailImageURL())
                .into(binding.imageLogo)
            binding.imageLogo.colorFilter = null
        } else {
            binding.imageLogo.setImageResource(R.drawable.ic_panorama_white_48dp)
            binding.imageLogo.setColorFilter(
                ContextCompat.getColor(this, R.color.translucent_text_background_dark)
            )
        }
    }

    /**
     * Same rule as loadLogoImage, applied to the header photo and its view.
     */
    private fun loadHeaderImage() {
        if (mBand.headerPhoto != null) {
            Picasso.get()
                .load(mBand.headerPhoto!!.thumbnailImageURL())
                .into(binding.imageHeader)
            binding.imageHeader.colorFilter = null
        } else {
            binding.imageHeader.setImageResource(R.drawable.ic_panorama_white_48dp)
            binding.imageHeader.setColorFilter(
                ContextCompat.getColor(this, R.color.translucent_text_background_dark)
            )
        }
    }

    private fun setupFoundedSpinner() {
        // The year list starts at the value returned by longestMemberJoined and counts down from
        // there.
        val currentYear = mBand.longestMemberJoined()
        val years: Array<String?> = arrayOfNulls(100)
        var i = 0
        var year = currentYear
        // Fills exactly 100 entries, matching the array size: for a start value Y the list is Y,
        // Y-1, down to Y-99.
        while (year >= currentYear - 99) {
            years[i++] = year.toString()
            year--
        }

        val yearAdapter = ArrayAdapter(this, R.layout.dropdown_list_item, years)
        binding.spinnerFounded.setAdapter(yearAdapter)
        // A band with no founded year keeps the dropdown blank, and validateForm then blocks
        // saving until a year is chosen.
        mBand.founded?.let { binding.spinnerFounded.setText(it.toString()) }
        // Position maps back to a year by subtraction because the list descends from currentYear,
        // so picking position 3 stores Y-3.
        binding.spinnerFounded.setOnItemClickListener { _, _, position, _ ->
            mBand.founded = currentYear - position
            hasPendingChanges = true
            invalidateOptionsMenu()
            validateForm()
        }
    }

    private fun setupSwitches() {
        binding.switchCityBased.isChecked = mBand.hasLocation
        // Turning the switch off only hides the location field. mBand.address is kept, and
        // validateForm ignores it while hasLocation is false.
        binding.switchCityBased.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mBand.hasLocation = true
                binding.editLocationInputLayout.visibility = View.VISIBLE
            } else {
                mBand.hasLocation = false
                binding.editLocationInputLayout.visibility = View.GONE
            }
            hasPendingChanges = true
            invalidateOptionsMenu()
        }
        binding.switchCanMembersJoin.isChecked = mBand.canMembersJoin
        binding.switchCanMembersJoin.setOnCheckedChangeListener { _, isChecked ->
            mBand.canMembersJoin = isChecked
            hasPendingChanges = true
            invalidateOptionsMenu()
        }
    }

    /**
     * Returns true only when the name is non-empty, a founded year is set and, for a city-based
     * band, an address exists. Every failing call also shows a dialog, so callers get both the
     * result and the message to the user.
     */
    private fun validateForm(): Boolean {
        val founded = mBand.founded != null
        val location = if (mBand.hasLocation) {
            mBand.address != null
        } else {
            true
        }

        return if (Utility.isEmpty(mBand.name) || !founded || !location) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(resources.getString(R.string.dialog_missing_information_message))
            builder.setTitle(resources.getString(R.string.dialog_missing_information_title))
            builder.setPositiveButton(
                getString(R.string.dialog_option_ok)
            ) { _, _ -> }
            val alert = builder.create()
            alert.show()
            false
        } else {
            true
        }
    }

    /**
     * Builds the option list at run time, and the take-photo entry is added only on devices that
     * report a camera.
     */
    private fun showPhotoOptions(photoType: PhotoType) {
        val pickerOptions = ArrayList<Pair<Int, String>>()
        val optionTakePhoto = Pair(0, getString(R.string.activity_user_info_pick_photo_dialog_option_take))
        val optionPickExisting = Pair(1, getString(R.string.activity_user_info_pick_photo_dialog_option_pick))
        val optionClear = Pair(2, getString(R.string.activity_user_info_pick_photo_dialog_option_clear))

        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            pickerOptions.add(optionTakePhoto)
        }
        pickerOptions.add(optionPickExisting)
        pickerOptions.add(optionClear)

        var i = 0
        val options = arrayOfNulls<CharSequence>(pickerOptions.size)
        for (option in pickerOptions) {
            options[i++] = option.second
        }

        val builder = AlertDialog.Builder(this)
        builder.setTitle(
            getString(
                if (photoType == PhotoType.Logo) R.string.activity_edit_band_info_pick_band_logo_dialog_title
                else R.string.activity_edit_band_info_pick_band_header_dialog_title
            )
        )
        // which is the position in the shown list, not the action code, so the pair's first value
        // decides the action. Without a camera, position 0 is the gallery choice with code 1.
        builder.setItems(options) { _, which ->
            when (pickerOptions[which].first) {
                0 -> launchCamera(photoType)
                1 -> launchGallery(photoType)
                2 -> clearPhoto(photoType)
            }
        }
        builder.show()
    }

    private fun onLogoClicked() {
        showPhotoOptions(PhotoType.Logo)
    }

    private fun onHeaderClicked() {
        showPhotoOptions(PhotoType.Header)
    }

    private fun openLocationPicker() {
        // Passes the current address so the picker can start from it; the chosen location comes
        // back under RC_LOCATION_PICKER.
        startActivityForResult(LocationPickerActivity.Intent(this, mBand.address), RC_LOCATION_PICKER)
    }

    private fun openBioEditor() {
        val title = resources.getString(R.string.band_bio)
        // The edited bio comes back under RC_BIO_EDIT with RESULT_OK and the "text" key read in
        // onActivityResult.
        startActivityForResult(EnterTextActivity.create(this, title, mBand.bio), RC_BIO_EDIT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            RC_LOCATION_PICKER -> {
                // The picker signals success with its own RESULT_DONE rather than RESULT_OK, and
                // the chosen place arrives as a serialized string under "location".
                if (resultCode == LocationPickerActivity.RESULT_DONE) {
                    val extras = data!!.extras
                    if (extras != null) {
                        val jsonLocation = extras.getString("location")
                        mBand.address = ActivityObjectSerializer.deserializeLocation(jsonLocation)
                        // populateFields redraws the location text, then validateForm re-checks
                        // the form with the new address.
                        populateFields()
                        hasPendingChanges = true
                        invalidateOptionsMenu()
                        validateForm()
                    }
                }
            }
            RC_BIO_EDIT -> {
                if (resultCode == RESULT_OK) {
                    val extras = data!!.extras
                    if (extras != null) {
                        // Bundle.getString returns null for a missing key, so a result without
                        // "text" stores a null bio.
                        mBand.bio = extras.getString("text")
                        hasPendingChanges = true
                        invalidateOptionsMenu()
                        populateFields()
                    }
                }
            }
            // Camera and gallery results for the logo are handled alike: the picker's file path is
            // decoded into a bitmap and uploaded at once through applyPickedPhoto.
            RC_PICK_LOGO_CAMERA, RC_PICK_LOGO_GALLERY -> {
                if (resultCode == RESULT_OK) {
                    val filePath = ImagePicker.getFilePath(data)!!
                    val bitmap = BitmapFactory.decodeFile(filePath)
                    applyPickedPhoto(PhotoType.Logo, bitmap)
                }
            }
            RC_PICK_HEADER_CAMERA, RC_PICK_HEADER_GALLERY -> {
                if (resultCode == RESULT_OK) {
                    val filePath = ImagePicker.getFilePath(data)!!
                    val bitmap = BitmapFactory.decodeFile(filePath)
                    applyPickedPhoto(PhotoType.Header, bitmap)
                }
            }
        }
    }

    /**
     * Both providers produce a square crop capped at 1024 by 1024 pixels and compressed to about
     * 1024 KB. The request code encodes both the photo type and the source, which onActivityResult
     * relies on.
     */
    private fun launchCamera(photoType: PhotoType) {
        ImagePicker.with(this)
            .provider(ImageProvider.CAMERA)
            .cropSquare()
            .compress(1024)
            .maxResultSize(1024, 1024)
            .start(
                if (photoType == PhotoType.Header) RC_PICK_HEADER_CAMERA
                else RC_PICK_LOGO_CAMERA
            )
    }

    private fun launchGallery(photoType: PhotoType) {
        ImagePicker.with(this)
            .provider(ImageProvider.GALLERY)
            .cropSquare()
            .compress(1024)
            .maxResultSize(1024, 1024)
            .start(
                if (photoType == PhotoType.Header) RC_PICK_HEADER_GALLERY
                else RC_PICK_LOGO_GALLERY
            )
    }

    /**
     * Passing null to the update methods means remove the image rather than upload a new one.
     */
    private fun clearPhoto(photoType: PhotoType) {
        when (photoType) {
            PhotoType.Logo -> updateBandLogo(null)
            PhotoType.Header -> updateBandHeader(null)
        }
    }

    /**
     * Exceptions thrown while starting the update are printed and swallowed, so the screen stays
     * open.
     */
    private fun applyPickedPhoto(photoType: PhotoType, bitmap: Bitmap) {
        try {
            when (photoType) {
                PhotoType.Logo -> updateBandLogo(bitmap)
                PhotoType.Header -> updateBandHeader(bitmap)
            }
        } catch (ie: Exception) {
            ie.printStackTrace()
        }

    }

    /**
     * A null bitmap clears the logo on the server, and any other bitmap uploads it. Both branches
     * show a HUD, wait until resumed, and redraw the fields on success. Photo changes take effect
     * at once and do not set hasPendingChanges.
     */
    private fun updateBandLogo(bitmap: Bitmap?) {
        if (bitmap == null) {
            mProgressHUD = ProgressHUD.show(
                this,
                getString(R.string.progress_please_wait),
                false,
                null
            )
            lifecycleScope.launchWhenResumed {
                val success = bandController.clearBandLogoImage(user, mBand)
                if (success) {
                    mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done))
                    populateFields()
                } else {
                    mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                }
            }
        } else {
            mProgressHUD = ProgressHUD.show(
                this,
                getString(R.string.progress_please_wait),
                false,
                null
            )
            lifecycleScope.launchWhenResumed {
                val success = bandController.setBandLogoImage(user, bitmap, mBand)
                if (success) {
                    mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done))
                    populateFields()
                } else {
                    mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                }
            }
        }
    }

    /**
     * Mirrors updateBandLogo for the header image, with the same rule that null means clear and
     * the same HUD handling.
     */
    private fun updateBandHeader(bitmap: Bitmap?) {
        if (bitmap == null) {
            mProgressHUD = ProgressHUD.show(
                this,
                getString(R.string.progress_please_wait),
                false,
                null
            )
            lifecycleScope.launchWhenResumed {
                val success = bandController.clearBandHeaderImage(user, mBand)
                if (success) {
                    mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done))
                    populateFields()
                } else {
                    mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                }
            }
        } else {
            mProgressHUD = ProgressHUD.show(
                this,
                getString(R.string.progress_please_wait),
                false,
                null
            )
            lifecycleScope.launchWhenResumed {
                val success = bandController.setBandHeaderImage(user, bitmap, mBand)
                if (success) {
                    mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done))
                    populateFields()
                } else {
                    mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                }
            }
        }
    }
}
