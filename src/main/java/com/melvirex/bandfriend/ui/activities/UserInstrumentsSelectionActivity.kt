/*
 * Shows the instruments of one user instrument category as a list and, in edit mode, lets the user
 * toggle which ones are selected before handing the category back to the caller. onCreate
 * deserializes the category from the "data" extra and reads the mode from the "mode" extra. It
 * then builds rows from the controller's instruments sorted by name, and wires row clicks to
 * select or deselect instruments on the shared category object. Each toggle sets the
 * pending-changes flag, which controls both the save item's enabled state and whether saveAndExit
 * returns anything. Leaving returns RESULT_UPDATED after a save or RESULT_REMOVED after the remove
 * dialog is confirmed; other exits set no result here.
 */
package com.melvirex.bandfriend.ui.activities

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.controller.InstrumentController
import com.melvirex.bandfriend.databinding.RecyclerviewNonRefreshableBinding
import com.melvirex.bandfriend.list.selection.SelectableListItemAdapter
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Instrument
import com.melvirex.bandfriend.model.UserInstrumentCategory
import com.melvirex.bandfriend.ui.theme.ThemeController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * View/edit the user's selected instruments for one instrument category.
 */
@AndroidEntryPoint
class UserInstrumentsSelectionActivity : Hilt_UserInstrumentsSelectionActivity() {
    /**
     * Whether this activity is for viewing or editing.
     */
    enum class Mode(val value: Int) {
        /**
         * Returned by modeFromValue for any integer other than 0 or 1; the factory methods below
         * never put it into an intent.
         */
        Invalid(-1),

        /**
         * A read-only view mode.
         */
        View(0),

        /**
         * An edit mode.
         */
        Edit(1)
    }

    /**
     * Row model for SelectableListItemAdapter; isChecked is a var so a row's checked state can
     * change after construction. Icons default to null, and onCreate supplies none.
     */
    data class ListItem(
        override val item: Instrument,
        override val title: String,
        override var isChecked: Boolean,
        override val iconRes: Int? = null,
        override val iconColorRes: Int? = null,
        override val iconBitmap: Bitmap? = null
    ) : SelectableListItemAdapter.ListItem<Instrument>

    companion object {
        /**
         * Result codes passed to setResult; both carry the serialized category under the "data"
         * extra. RESULT_REMOVED is set only by the remove dialog's confirm button, RESULT_UPDATED
         * only by saveAndExit.
         */
        const val RESULT_REMOVED = 1
        const val RESULT_UPDATED = 2

        /**
         * Creates an [Intent] to open the view mode of this activity.
         */
        fun intentForView(context: Context): Intent {
            // Neither factory adds the "data" extra that onCreate deserializes, so callers must
            // add it to the returned intent themselves.
            val intent = Intent(context, UserInstrumentsSelectionActivity::class.java)
            intent.putExtra("mode", Mode.View.value)
            return intent
        }

        /**
         * Creates an [Intent] to open the edit mode of this activity.
         */
        fun intentForEdit(context: Context): Intent {
            val intent = Intent(context, UserInstrumentsSelectionActivity::class.java)
            intent.putExtra("mode", Mode.Edit.value)
            return intent
        }
    }

    private lateinit var binding: RecyclerviewNonRefreshableBinding
    @Inject lateinit var instrumentController: InstrumentController

    /**
     * Set by the first toggle in the click handler and never cleared; it enables the save item and
     * decides whether saveAndExit returns a result.
     */
    private var mHasPendingChanges = false
    private lateinit var mMode: Mode
    private lateinit var mUserInstrumentCategory: UserInstrumentCategory
    /**
     * Every instrument the controller lists for the category, sorted by name; its size is the
     * total that saveAndExit compares the selection count against.
     */
    private lateinit var mSortedInstruments: ArrayList<Instrument>

    /**
     * Creates a [Mode] instance from its integer value.
     */
    private fun modeFromValue(value: Int): Mode {
        // Example: 1 gives Edit, while 2 or -1 gives Invalid.
        return when (value) {
            0 -> Mode.View
            1 -> Mode.Edit
            else -> Mode.Invalid
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerviewNonRefreshableBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushTransition()

        val data = intent.getStringExtra("data")
        mUserInstrumentCategory = ActivityObjectSerializer.deserializeUserInstrumentCategory(data)
        // A missing "mode" extra defaults to 0, which is View.
        mMode = modeFromValue(intent.getIntExtra("mode", 0))

        setSupportActionBar(binding.toolbarView.toolbar)
        supportActionBar?.run {
            title = mUserInstrumentCategory.name
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        // sortWith reorders this list in place before any row is built, so rows appear in name
        // order.
        mSortedInstruments = instrumentController.instrumentsForCategory(mUserInstrumentCategory)
        mSortedInstruments.sortWith(Instrument.ComparatorByName())

        // An empty selection list is filled with a copy of every sorted instrument before the rows
        // read their checked state.
        if (mUserInstrumentCategory.instruments.isEmpty()) {
            mUserInstrumentCategory.instruments = Instrument.copyList(mSortedInstruments)
        }

        // Only View mode applies the theme palette; every other mode, Invalid included, shows a
        // close icon in place of the up arrow.
        if (mMode == Mode.View) {
            ThemeController.applyPaletteToActivity(this)
        } else {
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        }

        val items = (mSortedInstruments).map { instrument ->
            ListItem(
                item = instrument,
                title = instrument.name,
                isChecked = mUserInstrumentCategory.isInstrumentSelected(instrument)
            )
        }

        val linearLayoutManager = LinearLayoutManager(this)
        val adapter = SelectableListItemAdapter(
            items,
            selectionMode = if (mMode == Mode.Edit) SelectableListItemAdapter.SelectionMode.MULTI else SelectableListItemAdapter.SelectionMode.NONE
        ) { item ->
            if (mMode == Mode.View) {
                // View mode ignores clicks, so neither the category nor the pending flag changes.
                return@SelectableListItemAdapter
            }

            val instrument = item.item as Instrument
            when {
                // The toggle reads the category rather than the row's isChecked, so the category
                // object decides what gets saved.
                mUserInstrumentCategory.isInstrumentSelected(instrument) -> mUserInstrumentCategory.deselectInstrument(instrument)
                else -> mUserInstrumentCategory.selectInstrument(instrument)
            }

            mHasPendingChanges = true

            // invalidateOptionsMenu makes onPrepareOptionsMenu run again, which enables the save
            // item after the first toggle.
            invalidateOptionsMenu()
            updateTitle()
        }

        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter

        val itemDecoration = DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
        val dividerDrawable = ContextCompat.getDrawable(recyclerView.context,
            R.drawable.list_item_divider
        )
        // The !! throws if the divider drawable cannot be loaded.
        itemDecoration.setDrawable(dividerDrawable!!)
        recyclerView.addItemDecoration(itemDecoration)

        updateTitle()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up, like back, leaves without setting a result, so unsaved toggles are dropped.
            android.R.id.home -> {
                showOfflineSnackbar()
                true
            }
            R.id.menu_item_save -> {
                saveAndExit()
                true
            }
            R.id.menu_item_trash -> {
                onTrashClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        showOfflineSnackbar()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // View mode inflates no menu, so there are no save or trash items to show or update.
        if (mMode == Mode.View) {
            return true
        }

        menuInflater.inflate(R.menu.menu_trash_save, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (mMode == Mode.Edit) {
            // Save stays disabled until the first toggle sets mHasPendingChanges.
            menu.findItem(R.id.menu_item_save).isEnabled = mHasPendingChanges
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Safely exits this activity.
     */
    private fun showOfflineSnackbar() {
        // Any result set before this call is delivered when the activity finishes; this method
        // sets none itself.
        finish()
        popTransition()
    }

    /**
     * Called when the trash menu item is clicked.
     */
    private fun onTrashClicked() {
        showRemoveDialog()
    }

    /**
     * Attempts to save the edits and exit.
     */
    private fun saveAndExit() {
        // With no changes there is nothing to return, so the caller receives no result.
        if (!mHasPendingChanges) {
            showOfflineSnackbar()
            return
        }

        val count = mUserInstrumentCategory.instruments.size

        // An empty selection is never saved; the user is asked whether to remove the category
        // instead, and cancelling keeps the activity open.
        if (count == 0) {
            showRemoveDialog()
            return
        }

        // Example: with 5 instruments in the category and all 5 selected, selectAllInstruments is
        // called before the category is serialized.
        if (count == mSortedInstruments.size) {
            mUserInstrumentCategory.selectAllInstruments()
        }

        val returnIntent = Intent()

        returnIntent.putExtra(
            "data",
            ActivityObjectSerializer.serializeUserInstrumentCategory(mUserInstrumentCategory)
        )
        setResult(RESULT_UPDATED, returnIntent)
        showOfflineSnackbar()
    }

    /**
     * Updates the activity's title.
     */
    private fun updateTitle() {
        // Example: a category named Strings with 3 selected gets "Strings: " followed by the
        // count_selected plural for 3. A count of 0 falls back to the controller's full instrument
        // count for the category.
        var selectedCount = mUserInstrumentCategory.instruments.size
        if (selectedCount == 0) {
            selectedCount = instrumentController
                .instrumentsForCategory(mUserInstrumentCategory)
                .size
        }

        val countString = resources.getQuantityString(
            R.plurals.count_selected,
            selectedCount,
            selectedCount
        )

        supportActionBar?.title = "${mUserInstrumentCategory.name}: $countString"
    }

    /**
     * Displays the dialog that asks whether to remove this instrument category from the user's list.
     */
    private fun showRemoveDialog() {
        val alertDialogBuilder = AlertDialog.Builder(this)

        alertDialogBuilder.setMessage(getString(R.string.activity_user_music_styles_remove_dialog_message))
        alertDialogBuilder.setTitle(getString(R.string.activity_user_music_styles_remove_dialog_title))

        // Confirming serializes the category in its current state, so RESULT_REMOVED carries the
        // last selection, and then exits at once.
        alertDialogBuilder.setPositiveButton(getString(R.string.dialog_option_yes)) { _, _ ->
            val returnIntent = Intent()
            returnIntent.putExtra(
                "data",
                ActivityObjectSerializer.serializeUserInstrumentCategory(mUserInstrumentCategory)
            )
            setResult(RESULT_REMOVED, returnIntent)
            finish()
            popTransition()
        }

        // Cancel only dismisses the dialog; the activity stays open with its edits intact.
        alertDialogBuilder.setNegativeButton(getString(R.string.dialog_option_cancel)) { _, _ -> }

        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }
}
