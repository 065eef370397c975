/*
 * Shows the music styles of one user category as a list, read-only in View mode or as a
 * multi-select editor in Edit mode, and hands the edited category back to the caller as a
 * serialized result. onCreate reads the serialized category and the mode from the intent, sorts
 * the category's styles by name and builds the rows. Taps go through the adapter callback, which
 * toggles the selection on the category object, flags pending changes and refreshes the menu and
 * title. The category object and mHasPendingChanges are the state shared by the callback,
 * updateTitle, saveChanges and the remove dialog. Save returns RESULT_UPDATED, the confirmed
 * remove dialog returns RESULT_REMOVED, and Up or Back finish without setting a result.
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
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.controller.MusicStyleController
import com.melvirex.bandfriend.databinding.RecyclerviewNonRefreshableBinding
import com.melvirex.bandfriend.extensions.applyPaletteToActivity
import com.melvirex.bandfriend.list.selection.SelectableListItemAdapter
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.MusicStyle
import com.melvirex.bandfriend.model.UserMusicStyleCategory
import com.melvirex.bandfriend.ui.theme.ThemeController
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections
import javax.inject.Inject

@AndroidEntryPoint
class UserMusicStylesViewActivity : Hilt_UserMusicStylesViewActivity() {
    companion object {
        /**
         * Extra key for the serialized category, used both for the incoming category and for the
         * one returned in the result Intent.
         */
        private const val ARG_DATA = "data"
        private const val ARG_MODE = "mode"

        /**
         * Result codes for the caller; both results carry the serialized category under ARG_DATA.
         */
        const val RESULT_REMOVED = 1
        const val RESULT_UPDATED = 2

        /**
         * Builds a launch intent that carries only the mode; intentForEdit below differs only in
         * the mode value it writes.
         */
        fun intentForView(context: Context) =
            Intent(context, UserMusicStylesViewActivity::class.java).apply {
                putExtra(ARG_MODE, Mode.View.value)
            }

        fun intentForEdit(context: Context) =
            Intent(context, UserMusicStylesViewActivity::class.java).apply {
                putExtra(ARG_MODE, Mode.Edit.value)
            }
    }

    /**
     * Row model for SelectableListItemAdapter; only item, title and isChecked are set in this
     * activity, so the icon fields keep their null defaults.
     */
    data class ListItem(
        override val item: MusicStyle,
        override val title: String,
        override var isChecked: Boolean,
        override val iconRes: Int? = null,
        override val iconColorRes: Int? = null,
        override val iconBitmap: Bitmap? = null
    ) : SelectableListItemAdapter.ListItem<MusicStyle>

    /**
     * value is the integer carried in the intent extra; neither intent builder writes Invalid, so
     * it only comes out of modeFromValue.
     */
    enum class Mode(val value: Int) {
        Invalid(-1),
        View(0),
        Edit(1),
    }

    @Inject
    lateinit var musicStyleController: MusicStyleController

    private lateinit var binding: RecyclerviewNonRefreshableBinding
    private lateinit var mMode: Mode
    /**
     * Set by the first toggle in Edit mode and never cleared; it enables the save item and lets
     * saveChanges finish early when false.
     */
    private var mHasPendingChanges = false
    /**
     * Every style of the category, sorted by name; its size is the total used to tell when all
     * styles are selected.
     */
    private lateinit var mSortedMusicStyles: ArrayList<MusicStyle>
    private lateinit var mUserMusicStyleCategory: UserMusicStyleCategory

    /**
     * Linear search over the enum; a value with no match, such as 5, yields Invalid instead of
     * throwing.
     */
    private fun modeFromValue(value: Int): Mode {
        for (mode in Mode.values()) {
            if (mode.value == value) {
                return mode
            }
        }

        return Mode.Invalid
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RecyclerviewNonRefreshableBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushTransition()

        // Get the data that was passed into this Activity.
        val intent = intent
        val data = intent.getStringExtra(ARG_DATA)
        // Must run before the action bar and list setup, because both read the category.
        mUserMusicStyleCategory = ActivityObjectSerializer.deserializeUserMusicStyleCategory(data)
        // Without the extra the mode defaults to View.
        mMode = modeFromValue(intent.getIntExtra(ARG_MODE, Mode.View.value))

        // Setup the toolbar.
        setSupportActionBar(binding.toolbarView.toolbar)

        // Get a support ActionBar corresponding to this toolbar.
        val actionBar = supportActionBar
        if (actionBar != null) {
            // Set the title.
            actionBar.title = mUserMusicStyleCategory.name

            // Enable the Up button.
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayUseLogoEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        // Setup sorted music styles.
        mSortedMusicStyles = musicStyleController.musicStylesForCategory(mUserMusicStyleCategory)
        // Sorts in place, so the rows built from this list appear in alphabetical order.
        Collections.sort(mSortedMusicStyles, MusicStyle.ComparatorByName())

        // If there are no selections, default to select all.
        if (mUserMusicStyleCategory.musicStyles.isEmpty()) {
            // An empty selection is read as all styles selected, so it is replaced by a copy of
            // every style; for a category of 5 styles with none stored, all 5 rows start checked.
            mUserMusicStyleCategory.musicStyles = MusicStyle.copyList(mSortedMusicStyles)
        }

        // View mode gets the theme palette; any other mode, Edit or Invalid, gets the close
        // indicator instead.
        if (mMode == Mode.View) {
            // Apply the theme palette to the Activity.
            applyPaletteToActivity(ThemeController.palette)
        } else if (actionBar != null) {
            // Use an 'X' indicator for dismissing the editor.
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        }

        // Get the list items.
        val listItems: List<ListItem> = mSortedMusicStyles.map {
            // isChecked starts from the category's current selection, after the empty-to-all fill
            // above.
            ListItem(it, it.name, mUserMusicStyleCategory.isMusicStyleSelected(it))
        }

        // Use a linear layout manager.
        val manager = LinearLayoutManager(this)
        // Only Edit mode allows selection in the adapter; View and Invalid both map to NONE.
        val mode = if (mMode == Mode.Edit) {
            SelectableListItemAdapter.SelectionMode.MULTI
        } else {
            SelectableListItemAdapter.SelectionMode.NONE
        }
        val adapter = SelectableListItemAdapter(listItems, mode) {
            // Taps in View mode change nothing, keeping the list read-only.
            if (mMode == Mode.View) {
                return@SelectableListItemAdapter
            }

            if (it != null) {
                val musicStyle = it.item as MusicStyle
                // Toggles the style on the category object itself; the row's isChecked is not
                // touched here.
                if (mUserMusicStyleCategory.isMusicStyleSelected(musicStyle)) {
                    mUserMusicStyleCategory.deselectMusicStyle(musicStyle)
                } else {
                    mUserMusicStyleCategory.selectMusicStyle(musicStyle)
                }

                // Marks the edit, then invalidateOptionsMenu makes the system call
                // onPrepareOptionsMenu again so the save item becomes enabled, and updateTitle
                // refreshes the count.
                mHasPendingChanges = true
                invalidateOptionsMenu()
                updateTitle()
            }
        }

        // Setup the RecyclerView.
        val recyclerView: RecyclerView = binding.recyclerView
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter

        // Setup an item decoration.
        val itemDecoration = DividerItemDecoration(
            recyclerView.context,
            DividerItemDecoration.VERTICAL
        )
        // The !! throws if the divider drawable cannot be loaded.
        val divider =
            ContextCompat.getDrawable(recyclerView.context, R.drawable.list_item_divider)!!
        itemDecoration.setDrawable(divider)
        recyclerView.addItemDecoration(itemDecoration)

        // Sets the initial "name: N selected" title, replacing the plain name set earlier.
        updateTitle()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up finishes without calling setResult, so any toggles are dropped and the caller
            // gets the default cancelled result.
            android.R.id.home -> {
                showOfflineSnackbar()
                true
            }

            R.id.menu_item_trash -> {
                confirmTrash()
                true
            }

            R.id.menu_item_save -> {
                saveChanges()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Back behaves like Up: the activity finishes with no result.
     */
    override fun onBackPressed() {
        // Finish the Activity.
        showOfflineSnackbar()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // View mode inflates no menu items; returning true still lets the menu be shown.
        if (mMode == Mode.View) {
            return true
        }

        // Inflate the menu; this adds items to the action bar if it is present.
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_trash_save, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The save item is enabled only after at least one toggle.
        if (mMode == Mode.Edit) {
            val item = menu.findItem(R.id.menu_item_save)
            item.isEnabled = mHasPendingChanges
        }

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Finishes the Activity with the exit transition.
     */
    private fun showOfflineSnackbar() {
        // Finish the Activity.
        finish()
        popTransition()
    }

    /**
     * Goes straight to removeCategory, which asks for confirmation itself.
     */
    private fun confirmTrash() {
        // Remove category.
        removeCategory()
    }

    private fun saveChanges() {
        // With no toggles the activity just finishes, leaving the caller with the default
        // cancelled result.
        if (!mHasPendingChanges) {
            // Nothing to save.
            showOfflineSnackbar()
            return
        }

        // The user MUST have at least one item selected.
        if (mUserMusicStyleCategory.musicStyles.isEmpty()) {
            // Remove the category.
            removeCategory()
            return
        }

        // If ALL styles are selected, consider ALL styles as selected.
        val size = mUserMusicStyleCategory.musicStyles.size
        // Compares counts: with 12 styles in the category and 12 selected, selectAllStyles is
        // called on the category before it is serialized.
        if (size == mSortedMusicStyles.size) {
            mUserMusicStyleCategory.selectAllStyles()
        }

        // Return the result.
        val resultIntent = Intent()
        resultIntent.putExtra(
            ARG_DATA,
            ActivityObjectSerializer.serializeUserMusicStyleCategory(mUserMusicStyleCategory)
        )
        // The serialized category travels back under ARG_DATA with RESULT_UPDATED.
        setResult(RESULT_UPDATED, resultIntent)
        showOfflineSnackbar()
    }

    private fun updateTitle() {
        // An empty selection falls back to the full count, matching the empty-means-all rule in
        // onCreate; deselecting all 4 styles of a 4-style category still passes 4.
        var selectedCount = mUserMusicStyleCategory.musicStyles.size
        if (selectedCount == 0) {
            selectedCount = musicStyleController.musicStylesForCategory(mUserMusicStyleCategory).size
        }

        val actionBar = supportActionBar
        if (actionBar != null) {
            // The count both picks the plural form and fills the number into the string.
            val selectedCountString = resources.getQuantityString(
                R.plurals.count_selected,
                selectedCount,
                selectedCount
            )
            actionBar.title = mUserMusicStyleCategory.name + ": " + selectedCountString
        }
    }

    /**
     * Shows an alert dialog asking if the user wants to remove the selected category.
     */
    private fun removeCategory() {
        val alert = AlertDialog.Builder(this)

        // Configure the alert dialog.
        alert.setMessage(getString(R.string.activity_user_music_styles_remove_dialog_message))
        alert.setTitle(getString(R.string.activity_user_music_styles_remove_dialog_title))
        // The result is set only on Yes; the current category, including any unsaved toggles, is
        // serialized with RESULT_REMOVED.
        alert.setPositiveButton(getString(R.string.dialog_option_yes)) { _, _ ->
            // Return the result.
            val resultIntent = Intent()
            resultIntent.putExtra(
                ARG_DATA,
                ActivityObjectSerializer.serializeUserMusicStyleCategory(mUserMusicStyleCategory)
            )
            setResult(RESULT_REMOVED, resultIntent)
            showOfflineSnackbar()
        }
        // Cancel only dismisses the dialog; the activity stays open with its state unchanged.
        alert.setNegativeButton(getString(R.string.dialog_option_cancel)) { _, _ -> }

        // Show the alert dialog.
        alert.create().show()
    }
}
