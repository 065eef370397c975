/*
 * Shows one instrument skill passed in the intent as a serialized string and lets the user view,
 * add or edit it, then saves through the repository and closes with a result code. onCreate reads
 * the skill and the mode, fills the header, switches and two dropdowns, and wires listeners that
 * write straight into mUserSkill, set mHasPendingChanges and invalidate the menu. The menu depends
 * on the mode: View shows no items, Edit shows trash and save, and other modes show save only. In
 * Add and Edit, onPrepareOptionsMenu enables save only after a change and only when level and
 * since are both set. Saving or removing shows a progress HUD, calls the repository in a
 * coroutine, and on success sets result 3, 2 or 1 before closing.
 */
package com.melvirex.bandfriend.ui.activities

import android.app.AlertDialog
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.controller.SkillLevelController
import com.melvirex.bandfriend.databinding.ActivityUserSkillBinding
import com.melvirex.bandfriend.extensions.markRequired
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.UserSkill
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.ui.theme.ThemeController
import com.melvirex.bandfriend.ui.util.ProgressHUD
import com.melvirex.bandfriend.util.ImageUtils
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class UserSkillActivity : Hilt_UserSkillActivity() {
    private lateinit var binding: ActivityUserSkillBinding

    @Inject
    lateinit var skillLevelController: SkillLevelController

    @Inject
    lateinit var userRepository: UserRepository

    private lateinit var mUserSkill: UserSkill

    private lateinit var mMode: Mode
    private var mProgressHUD: ProgressHUD? = null

    /**
     * Set by any switch or dropdown change and never reset; it gates the save item and lets
     * saveChanges close without a repository call.
     */
    private var mHasPendingChanges: Boolean = false

    enum class Mode(val value: Int) {
        Invalid(-1),
        View(0),
        Add(1),
        Edit(2)
    }

    companion object

    /**
     * Any value other than 0, 1 or 2 becomes Invalid; Invalid gets the save-only menu with no
     * enable check, and its save goes through saveChanges.
     */
    private fun modeForValue(initValue: Int): Mode {
        return when (initValue) {
            0 -> Mode.View
            1 -> Mode.Add
            2 -> Mode.Edit
            else -> Mode.Invalid
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set up view binding
        binding = ActivityUserSkillBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushTransition()
        // The "data" extra must hold a serialized skill; its instrument and category fill the
        // header views below.
        mUserSkill = ActivityObjectSerializer.deserializeUserSkill(intent.getStringExtra("data"))
        // A missing "mode" extra falls back to View.
        mMode = modeForValue(intent.getIntExtra("mode", Mode.View.value))
        setSupportActionBar(binding.toolbarView.toolbar)
        supportActionBar?.apply {
            setTitle(R.string.activity_title_user_skill)
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }
        binding.spinnerSinceInputLayout.markRequired()
        binding.spinnerLevelInputLayout.markRequired()
        binding.imageCategory.setImageResource(
            ImageUtils.mediumIconResourceForInstrumentCategory(
                mUserSkill.instrument.category
            )
        )
        binding.textCategory.text = mUserSkill.instrument.category.name
        binding.textInstrument.text = mUserSkill.instrument.name
        binding.switchLiveExperience.isChecked = mUserSkill.hasPlayedLive
        binding.switchBandExperience.isChecked = mUserSkill.hasPlayedInBand
        // Listeners are attached after isChecked is set from the model, so the initial values do
        // not count as pending changes.
        binding.switchLiveExperience.setOnCheckedChangeListener { _, isChecked ->
            mHasPendingChanges = true
            mUserSkill.hasPlayedLive = isChecked
            invalidateOptionsMenu()
        }
        binding.switchBandExperience.setOnCheckedChangeListener { _, isChecked ->
            mHasPendingChanges = true
            mUserSkill.hasPlayedInBand = isChecked
            invalidateOptionsMenu()
        }
        setupLevelSpinner()
        setupSinceSpinner()
        // Only View disables the inputs; every other mode keeps them editable and shows a close
        // icon instead of the up arrow.
        if (mMode == Mode.View) {
            ThemeController.applyPaletteToActivity(this)
            binding.switchBandExperience.isClickable = false
            binding.switchLiveExperience.isClickable = false
            binding.spinnerLevel.isClickable = false
            binding.spinnerSince.isClickable = false
            binding.spinnerLevel.isEnabled = false
            binding.spinnerSince.isEnabled = false
            binding.spinnerLevelInputLayout.isEnabled = false
            binding.spinnerSinceInputLayout.isEnabled = false
        } else {
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        }
        // Rebuilds the menu now that the mode and the field values are known.
        invalidateOptionsMenu()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Home and back both close at once, so unsaved edits are dropped without a prompt.
            android.R.id.home -> {
                showOfflineSnackbar()
                true
            }
            R.id.menu_item_save -> {
                // Only Add creates a new skill; Edit and Invalid both update through saveChanges.
                if (mMode == Mode.Add) {
                    saveNewSkill()
                } else {
                    saveChanges()
                }
                true
            }
            R.id.menu_item_trash -> {
                confirmRemoval()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        showOfflineSnackbar()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true with nothing inflated leaves View with no menu items.
        if (mMode == Mode.View) {
            return true
        }
        return if (mMode == Mode.Edit) {
            menuInflater.inflate(R.menu.menu_trash_save, menu)
            super.onCreateOptionsMenu(menu)
        } else {
            menuInflater.inflate(R.menu.menu_save, menu)
            super.onCreateOptionsMenu(menu)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        when (mMode) {
            Mode.Edit -> {
                val saveItem = menu.findItem(R.id.menu_item_save)
                // The listeners call invalidateOptionsMenu, which runs this again, so save turns
                // on as soon as both required fields hold a value after a change.
                saveItem.isEnabled = mHasPendingChanges && hasRequiredFields()
            }
            Mode.Add -> {
                val addItem = menu.findItem(R.id.menu_item_save)
                addItem.isEnabled = mHasPendingChanges && hasRequiredFields()
            }
            else -> {}
        }
        return super.onPrepareOptionsMenu(menu)
    }

    private fun showOfflineSnackbar() {
        // Finishes the activity, then calls popTransition; every exit path, including a successful
        // save, goes through here.
        finish()
        popTransition()
    }

    private fun setupSinceSpinner() {
        // creates sequence of years : [now, now - 1, now - 2, ... , now - 99].
        val thisYear = Calendar.getInstance().get(Calendar.YEAR)
        val oldestYear = thisYear - 99
        val items = arrayOfNulls<String>(101)
        items[0] = resources.getString(R.string.please_select)
        // This always holds because oldestYear is thisYear - 99; the loop writes indexes 1 to 100
        // and stops after writing oldestYear, which fills the array exactly.
        if (thisYear >= oldestYear) {
            var v = thisYear
            var i = 1
            while (true) {
                items[i++] = v.toString()
                if (v == oldestYear) break
                --v
            }
        }
        val spinnerAdapter = ArrayAdapter<String?>(this, R.layout.dropdown_list_item, items)
        binding.spinnerSince.setAdapter(spinnerAdapter)
        // Passing false sets the stored year as text without filtering the dropdown; a year older
        // than the list still shows as text.
        if (mUserSkill.since != null) {
            binding.spinnerSince.setText(mUserSkill.since.toString(), false)
        }
        binding.spinnerSince.setOnItemClickListener { _, _, position, _ ->
            if (position > 0) {
                // The position maps back to a year: position 1 gives thisYear and position 100
                // gives thisYear - 99. Position 0 is the prompt and clears the value.
                mUserSkill.since = thisYear - position + 1
            } else {
                mUserSkill.since = null
            }
            mHasPendingChanges = true
            invalidateOptionsMenu()
        }
    }

    private fun setupLevelSpinner() {
        val levels = skillLevelController.skillLevels
        // Index 0 holds the prompt, so list position p maps to levels[p - 1]. For example,
        // position 2 selects levels[1].
        val items = arrayOfNulls<String>(levels.size + 1)
        items[0] = resources.getString(R.string.please_select)
        var levelIndex = 1
        for (level in levels) {
            items[levelIndex++] = level.name
        }
        val spinnerAdapter = ArrayAdapter<String?>(this, R.layout.dropdown_list_item, items)
        binding.spinnerLevel.setAdapter(spinnerAdapter)
        if (mUserSkill.level != null) {
            // Only the level's name is shown; the text is set without filtering the dropdown.
            binding.spinnerLevel.setText(mUserSkill.level?.name, false)
        }
        binding.spinnerLevel.setOnItemClickListener { _, _, position, _ ->
            if (position > 0) {
                mUserSkill.level = levels[position - 1]
            } else {
                mUserSkill.level = null
            }
            mHasPendingChanges = true
            invalidateOptionsMenu()
        }
    }

    private fun saveNewSkill() {
        mProgressHUD = ProgressHUD.show(this, getString(R.string.activity_user_skill_saving), false, null)
        // launchWhenResumed runs the block only while the activity is resumed and pauses it
        // otherwise.
        lifecycleScope.launchWhenResumed {
            val result = userRepository.addSkill(mUserSkill)
            if (result) {
                // The HUD is touched on the main dispatcher; its completion callback sets result 3
                // (added) and then closes.
                withContext(Dispatchers.Main) {
                    mProgressHUD?.dismissWithSuccessAfterDelay(
                        getString(R.string.progress_done)
                    ) {
                        setResult(3)
                        showOfflineSnackbar()
                    }
                }
            } else {
                // On failure the HUD reports it and the activity stays open with the edits kept,
                // so save can be tried again.
                withContext(Dispatchers.Main) {
                    mProgressHUD?.dismissWithFailureAfterDelay(
                        getString(R.string.progress_failed)
                    )
                }
            }
        }
    }

    private fun saveChanges() {
        // With no edits, the activity closes without a repository call and without setting a
        // result.
        if (!mHasPendingChanges) {
            showOfflineSnackbar()
            return
        }
        mProgressHUD = ProgressHUD.show(
            this, getString(R.string.activity_user_skill_saving), false, null
        )
        lifecycleScope.launchWhenResumed {
            val result = userRepository.updateSkill(mUserSkill)
            if (result) {
                withContext(Dispatchers.Main) {
                    mProgressHUD?.dismissWithSuccessAfterDelay(
                        getString(R.string.progress_done)
                    ) {
                        // Result 2 marks an update; removal uses 1 and adding uses 3.
                        setResult(2)
                        showOfflineSnackbar()
                    }
                }
            } else {
                // As with adding, a failure leaves the activity open for another try.
                withContext(Dispatchers.Main) {
                    mProgressHUD?.dismissWithFailureAfterDelay(
                        getString(R.string.progress_failed)
                    )
                }
            }
        }
    }

    private fun confirmRemoval() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.activity_user_skill_remove_dialog_message))
            .setTitle(getString(R.string.activity_user_skill_remove_dialog_title))
        // Only the positive button removes the skill; cancel just dismisses the dialog.
        builder.setPositiveButton(getString(R.string.dialog_option_yes)) { _, _ ->
            removeSkillConfirmed()
        }.setNegativeButton(getString(R.string.dialog_option_cancel)) { _, _ ->
            // Do nothing
        }
        builder.create().show()
    }

    private fun removeSkillConfirmed() {
        mProgressHUD = ProgressHUD.show(
            this, getString(R.string.activity_user_skill_removing), false, null
        )
        lifecycleScope.launchWhenResumed {
            // This removes mUserSkill as it now stands, including any unsaved switch or dropdown
            // edits.
            val result = userRepository.removeSkill(mUserSkill)
            if (result) {
                withContext(Dispatchers.Main) {
                    mProgressHUD?.dismissWithSuccessAfterDelay(
                        getString(R.string.progress_done)
                    ) {
                        // Result 1 marks a removal; the callback runs only after the success
                        // message has been shown.
                        setResult(1)
                        showOfflineSnackbar()
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    mProgressHUD?.dismissWithFailureAfterDelay(
                        getString(R.string.progress_failed)
                    )
                }
            }
        }
    }

    /**
     * Both dropdowns need a real choice rather than the prompt; the two switches are optional.
     */
    private fun hasRequiredFields(): Boolean {
        return mUserSkill.level != null && mUserSkill.since != null
    }
}
