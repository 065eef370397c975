/*
 * Edits a single band member in memory and hands it back to the caller. The member comes from the
 * intent, or is created with the band's founding year. The three year spinners, the instrument
 * picker and the profile search all write into that one BandMember, and populateFields redraws the
 * instrument and profile views from it. Continue reads the typed name, checks the name and the
 * years, and finishes with the serialized member only if they pass.
 */
package com.melvirex.bandfriend.ui.activities

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.ActivityBandMemberBinding
import com.melvirex.bandfriend.extensions.markRequired
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.model.BandMember
import com.melvirex.bandfriend.model.UserInstrumentCategories
import com.melvirex.bandfriend.ui.viewholder.ProfileViewHolder
import com.melvirex.bandfriend.util.Utility
import java.util.Calendar

/**
 * Edits one band member: name, instruments, the years joined and left, and the profile linked to
 * the member. Nothing is sent to the server here: the edited member goes back to the caller as
 * RESULT_OK with the serialized member under "member", and the caller saves it (updateBandMember
 * for an existing member, addBandMember for a new one).
 */
class BandMemberActivity : BandFriendFragmentActivity() {

    private lateinit var binding: ActivityBandMemberBinding
    /**
     * Used only for its name in the toolbar and, for a new member, its founding year as the
     * default year joined.
     */
    private lateinit var mBand: Band
    /**
     * The member being edited; every listener writes into it and saveMember returns it.
     */
    private lateinit var mMember: BandMember

    /**
     * Newest first: the current year at position 0, then 99 years back.
     */
    private val mYears: List<Int> = Calendar.getInstance().get(Calendar.YEAR).let { current ->
        (0 until 100).map { current - it }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBandMemberBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushTransition()

        // The band extra is required; the member extra is left out when a member is added.
        mBand = ActivityObjectSerializer.deserializeBand(intent.getStringExtra(EXTRA_BAND))
        // A new member joins in the band's founding year, or in the current year when the band has
        // none. Example: founded null gives mYears[0], the current year.
        mMember = intent.getStringExtra(EXTRA_MEMBER)?.let {
            ActivityObjectSerializer.deserializeBandMember(it)
        } ?: BandMember(identifier = "", yearJoined = mBand.founded ?: mYears[0])

        setSupportActionBar(binding.toolbarView.toolbar)
        supportActionBar?.apply {
            title = mBand.name
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        }

        binding.editNameInputLayout.markRequired()
        // Filled once here; saveMember reads the field back instead of tracking each change.
        binding.editName.setText(mMember.name)

        // Not focusable, so a tap opens the instrument picker instead of the keyboard.
        binding.editSkills.isFocusable = false
        binding.editSkills.setOnClickListener { openInstrumentPicker() }
        binding.viewLinkProfileSelect.setOnClickListener { openProfilePicker() }

        setupYearSpinners()
        populateFields()

        binding.buttonContinue.setOnClickListener { saveMember() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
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
        // A cancelled picker, or one that returns no data, changes nothing.
        if (resultCode != RESULT_OK || data == null) return

        when (requestCode) {
            RC_INSTRUMENTS -> {
                val selection = ActivityObjectSerializer.deserializeUserInstrumentCategories(
                    data.getStringExtra("selection")
                )
                mMember.instruments = selection.selectedInstruments()
                mMember.instrumentCategories = selection.selectedInstrumentCategories()
                populateFields()
            }
            RC_PROFILE -> {
                val profile = ActivityObjectSerializer.deserializeProfile(data.getStringExtra("profile"))
                mMember.profile = profile
                // userID is taken from the linked profile so both refer to the same user.
                mMember.userID = profile.identifier
                populateFields()
            }
        }
    }

    private fun populateFields() {
        binding.editSkills.setText(mMember.displayInstruments())

        // A linked profile names the member, so the name field is only for members without one.
        val profile = mMember.profile
        if (profile != null) {
            binding.viewLinkedProfile.visibility = View.VISIBLE
            binding.rowProfile.root.visibility = View.VISIBLE
            binding.viewLinkProfileSelect.visibility = View.GONE
            binding.editNameInputLayout.visibility = View.GONE
            // Reuses the profile row's view holder to draw the linked profile.
            ProfileViewHolder(binding.rowProfile).bind(profile)
        } else {
            binding.viewLinkedProfile.visibility = View.GONE
            binding.rowProfile.root.visibility = View.GONE
            binding.viewLinkProfileSelect.visibility = View.VISIBLE
            binding.editNameInputLayout.visibility = View.VISIBLE
        }
    }

    private fun setupYearSpinners() {
        // One label list serves both year spinners, so a position maps to the same year in each.
        val yearLabels = mYears.map { it.toString() }

        binding.spinnerJoined.adapter =
            ArrayAdapter(this, R.layout.dropdown_list_item, yearLabels)
        // The selection is set from the member before the listener is attached.
        binding.spinnerJoined.setSelection(positionForYear(mMember.yearJoined))
        binding.spinnerJoined.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                mMember.yearJoined = mYears[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        binding.spinnerLeft.adapter =
            ArrayAdapter(this, R.layout.dropdown_list_item, yearLabels)
        // A member who has not left shows the current year preselected here.
        binding.spinnerLeft.setSelection(positionForYear(mMember.yearLeft ?: mYears[0]))
        binding.spinnerLeft.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // While the member is still in the band this spinner's position is not stored. The
                // still-member listener reads it when the member is marked as left.
                if (mMember.hasLeftBand) {
                    mMember.yearLeft = mYears[position]
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Position 0 is "yes, still a member", position 1 "no".
        binding.spinnerStillMember.adapter = ArrayAdapter(
            this, R.layout.dropdown_list_item,
            listOf(getString(R.string.dialog_option_yes), getString(R.string.dialog_option_no))
        )
        // The spinner and the year-left row start from the member's hasLeftBand.
        binding.spinnerStillMember.setSelection(if (mMember.hasLeftBand) 1 else 0)
        binding.viewYearLeft.visibility = if (mMember.hasLeftBand) View.VISIBLE else View.GONE
        binding.spinnerStillMember.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 1 marks the member as left and copies the year from the left spinner,
                // which is why spinnerLeft is set up before this spinner. Example: left spinner at
                // position 4 with current year Y gives yearLeft Y - 4.
                mMember.hasLeftBand = position == 1
                if (mMember.hasLeftBand) {
                    mMember.yearLeft = mYears[binding.spinnerLeft.selectedItemPosition]
                    binding.viewYearLeft.visibility = View.VISIBLE
                } else {
                    // Going back to still a member clears yearLeft, so saveMember skips the year
                    // order check.
                    mMember.yearLeft = null
                    binding.viewYearLeft.visibility = View.GONE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * A year outside the list (e.g. 0 for a member not dated yet) selects the current year.
     */
    private fun positionForYear(year: Int): Int = mYears.indexOf(year).let { if (it < 0) 0 else it }

    private fun openInstrumentPicker() {
        val selection = UserInstrumentCategories(mMember.instruments, mMember.instrumentCategories)
        startActivityForResult(
            UserInstrumentCategoriesSelectionActivity.intentForSelection(this, selection, null),
            RC_INSTRUMENTS
        )
    }

    private fun openProfilePicker() {
        // The search's pick comes back with RESULT_OK under the "profile" extra and is handled in
        // onActivityResult.
        startActivityForResult(Intent(this, UserSearchActivity::class.java), RC_PROFILE)
    }

    private fun saveMember() {
        // The typed name is only taken when no profile is linked, since a linked profile names the
        // member.
        if (mMember.profile == null) {
            mMember.name = binding.editName.text.toString().trim()
        }

        // A member needs a name or a linked profile, and cannot leave before joining.
        val yearLeft = mMember.yearLeft
        // Equal years pass, so joining and leaving in the same year is allowed. Example: joined Y
        // - 2 and left Y - 5 is rejected.
        if ((mMember.profile == null && Utility.isEmpty(mMember.name))
            || (yearLeft != null && yearLeft < mMember.yearJoined)
        ) {
            AlertDialog.Builder(this)
                .setTitle(R.string.dialog_missing_information_title)
                .setMessage(R.string.dialog_missing_information_message)
                .setPositiveButton(R.string.dialog_option_ok) { _, _ -> }
                .show()
            return
        }

        val result = Intent()
        // Returned under the same "member" key the starting intents use.
        result.putExtra(EXTRA_MEMBER, ActivityObjectSerializer.serializeBandMember(mMember))
        // The result is set before finish so the caller receives it.
        setResult(RESULT_OK, result)
        finish()
        popTransition()
    }

    companion object {
        private const val EXTRA_MEMBER = "member"
        private const val EXTRA_BAND = "band"

        private const val RC_INSTRUMENTS = 1
        private const val RC_PROFILE = 2

        /**
         * Edits an existing member; the result carries the edited member under "member".
         */
        fun IntentForEditing(context: Context, member: BandMember, band: Band): Intent {
            return Intent(context, BandMemberActivity::class.java).apply {
                putExtra(EXTRA_MEMBER, ActivityObjectSerializer.serializeBandMember(member))
                putExtra(EXTRA_BAND, ActivityObjectSerializer.serializeBand(band))
            }
        }

        /**
         * Starts with an empty member; the result carries the new member under "member".
         */
        fun IntentForAdding(context: Context, band: Band): Intent {
            // Without the member extra, onCreate builds a new member from the band.
            return Intent(context, BandMemberActivity::class.java).apply {
                putExtra(EXTRA_BAND, ActivityObjectSerializer.serializeBand(band))
            }
        }
    }
}
