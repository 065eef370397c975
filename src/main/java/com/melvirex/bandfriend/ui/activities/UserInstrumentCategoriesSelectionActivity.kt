/*
 * Shows a user's instrument categories as a list in one of two modes, chosen by the integer "mode"
 * extra that the companion intent builders write along with the serialized "selection" extra.
 * onCreate decodes the mode, deserializes the selection into mUserCategories and binds it to the
 * RecyclerView. Tapping a row opens UserInstrumentsSelectionActivity with request code 1, whose
 * result updates or deselects that category, while the FAB offers the catalog categories not yet
 * chosen. Back and home both go through finishWithResult, which hands the edited list back to the
 * caller only in Selection mode and only after a change.
 */
package com.melvirex.bandfriend.ui.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.controller.InstrumentController
import com.melvirex.bandfriend.databinding.EditRecyclerviewBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.InstrumentCategory
import com.melvirex.bandfriend.model.UserInstrumentCategories
import com.melvirex.bandfriend.model.UserInstrumentCategory
import com.melvirex.bandfriend.ui.adapters.UserInstrumentCategoryListAdapter
import com.melvirex.bandfriend.ui.theme.ThemeController
import com.melvirex.bandfriend.util.Utility
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class UserInstrumentCategoriesSelectionActivity : Hilt_UserInstrumentCategoriesSelectionActivity() {
    @Inject
    lateinit var instrumentController: InstrumentController

    /**
     * Each value is the integer stored in the "mode" extra; parseMode maps it back to the enum.
     */
    enum class Mode(val value: Int) {
        Invalid(-1),
        View(0),
        Selection(1)
    }

    /**
     * Set by any child result or dialog pick and read only by finishWithResult to decide whether a
     * result is returned.
     */
    private var mHasPendingChanges = false
    private lateinit var mUserCategories: UserInstrumentCategories
    private var mMode: Mode? = null
    private lateinit var binding: EditRecyclerviewBinding

    /**
     * Any integer other than 0 or 1, such as 7, yields Invalid.
     */
    private fun parseMode(mode: Int): Mode {
        if (mode == Mode.View.value) return Mode.View
        return if (mode == Mode.Selection.value) Mode.Selection else Mode.Invalid
    }

    companion object {
        /**
         * No title extra is written here, so onCreate shows the default edit-instruments title.
         */
        fun intentForView(context: Context, selection: UserInstrumentCategories): Intent {
            val intent = Intent(context, UserInstrumentCategoriesSelectionActivity::class.java)
            intent.putExtra("mode", Mode.View.value)
            intent.putExtra("selection",
                    ActivityObjectSerializer.serializeUserInstrumentCategories(selection))
            return intent
        }

        fun intentForSelection(context: Context, selection: UserInstrumentCategories,
                               title: String?): Intent {
            val intent = Intent(context, UserInstrumentCategoriesSelectionActivity::class.java)
            intent.putExtra("mode", Mode.Selection.value)
            // A null or empty title is left out, so onCreate's hasExtra check falls back to the
            // string resource.
            if (!Utility.isEmpty(title)) intent.putExtra("title", title)
            intent.putExtra("selection",
                    ActivityObjectSerializer.serializeUserInstrumentCategories(selection))
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditRecyclerviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushTransition()

        setSupportActionBar(binding.list.toolbarView.toolbar)

        if (intent.hasExtra("title")) {
            supportActionBar?.title = intent.getStringExtra("title")
        } else {
            supportActionBar?.setTitle(R.string.activity_title_edit_instruments)
        }

        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        // A missing extra defaults to View (0); only View and Selection deserialize the list and
        // build the RecyclerView.
        mMode = parseMode(intent.getIntExtra("mode", Mode.View.value))
        if (mMode == Mode.View) setupViewMode() else if (mMode == Mode.Selection) setupSelectionMode()

        // The FAB is hidden in View mode, so this dialog is reachable only in Selection mode.
        binding.buttonFab.setOnClickListener { showOfflineSnackbar() }
    }

    /**
     * Returns true without inflating anything, so the options menu has no items of its own.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finishWithResult()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Back is routed through finishWithResult so that Selection mode can hand its list back
     * instead of simply closing.
     */
    override fun onBackPressed() {
        finishWithResult()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the one categorySelected uses for both of its launches.
        if (requestCode == 1) {
            // 2: the category was edited, 1: the category was removed
            if (resultCode == UserInstrumentsSelectionActivity.RESULT_UPDATED) {
                mHasPendingChanges = true
                // The non-null assertion requires the child to send a "data" extra with both of
                // these result codes.
                val serializedData = data!!.getStringExtra("data")
                val instrument = ActivityObjectSerializer.deserializeUserInstrumentCategory(
                        serializedData)
                mUserCategories.updateCategory(instrument)
                // The list is re-sorted after each update so it stays ordered by name.
                mUserCategories.sortByName()
                // A full refresh is used because sorting may move the item to another position.
                binding.list.recyclerView.adapter?.notifyDataSetChanged()
            } else if (resultCode == UserInstrumentsSelectionActivity.RESULT_REMOVED) {
                mHasPendingChanges = true
                val serializedData = data!!.getStringExtra("data")
                val deselected: InstrumentCategory
                deselected = ActivityObjectSerializer.deserializeUserInstrumentCategory(serializedData)
                mUserCategories.deselectCategory(deselected)
                binding.list.recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun showOfflineSnackbar() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        // The getter recomputes the set difference on every access, so the dialog reflects the
        // current selection.
        val categories = unusedCategories
        // Sorting is needed because unusedCategories is built from a HashSet, whose order is
        // arbitrary.
        categories.sortWith(InstrumentCategory.ComparatorByName())
        // This array runs parallel to categories, so the dialog's index i maps straight to
        // categories[i].
        val categoryNames = arrayOfNulls<String>(categories.size)
        run {
            var i = 0
            for (category in categories) {
                categoryNames[i] = category.name
                ++i
            }
        }
        // -1 means no item starts checked; the first tap applies the choice and closes the dialog,
        // so one category is added per opening.
        alertDialogBuilder.setSingleChoiceItems(categoryNames, -1) { dialogInterface: DialogInterface, i: Int ->
            mHasPendingChanges = true
            val category = categories[i]
            mUserCategories.selectCategory(category)
            mUserCategories.sortByName()
            binding.list.recyclerView.adapter?.notifyDataSetChanged()
            dialogInterface.dismiss()
        }
        alertDialogBuilder.setTitle(getString(R.string.dialog_select_music_style_title))
        alertDialogBuilder.show()
    }


    private fun finishWithResult() {
        // With no changes no result is set, so a caller waiting for a result receives
        // RESULT_CANCELED.
        if (!mHasPendingChanges) {
            finish()
            popTransition()
            return
        }
        // In View mode changes are not passed back; the activity just closes.
        if (mMode == Mode.View) {
            finish()
            popTransition()
        } else if (mMode == Mode.Selection) {
            // The result uses the same "selection" key and serializer as the input extra, so the
            // caller can decode it like the intent it built.
            val intent = Intent()
            val b = Bundle()
            b.putString("selection", ActivityObjectSerializer.serializeUserInstrumentCategories(
                    mUserCategories))
            intent.putExtras(b)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Catalog categories minus those the user already holds, compared with ==. For example,
     * catalog {A, B, C} and user {B} give [A, C] in arbitrary order.
     */
    private val unusedCategories: ArrayList<InstrumentCategory>
        get() {
            val categories = instrumentController.sortedInstrumentCategories()
            // Because the set is seeded from the catalog, duplicates in the catalog collapse into
            // one entry.
            val unused: MutableSet<InstrumentCategory> = HashSet(categories)
            for (sample in categories) {
                for (match in mUserCategories.categories) {
                    if (match == sample) unused.remove(sample)
                }
            }
            return ArrayList(unused)
        }

    private fun setupViewMode() {
        // The palette is applied only in View mode; setupSelectionMode does not call it.
        ThemeController.applyPaletteToActivity(this)
        binding.buttonFab.visibility = View.GONE
        mUserCategories = ActivityObjectSerializer.deserializeUserInstrumentCategories(
                intent.getStringExtra("selection"))
        setupRecyclerView()
    }

    private fun setupSelectionMode() {
        binding.buttonFab.visibility = View.VISIBLE
        mUserCategories = ActivityObjectSerializer.deserializeUserInstrumentCategories(
                intent.getStringExtra("selection"))
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this)
        // The adapter is created once with this list; later changes only call notifyDataSetChanged
        // and never replace the adapter.
        val data = mUserCategories.categories
        val adapter = UserInstrumentCategoryListAdapter(data, this::categorySelected)
        binding.list.recyclerView.layoutManager = layoutManager
        binding.list.recyclerView.adapter = adapter
        val dividerItemDecoration = DividerItemDecoration(
                binding.list.recyclerView.context,
                DividerItemDecoration.VERTICAL
        )
        val divider = ContextCompat.getDrawable(
                binding.list.recyclerView.context,
                R.drawable.list_item_divider
        )
        // The non-null assertion throws if the divider drawable cannot be loaded.
        dividerItemDecoration.setDrawable(divider!!)
        binding.list.recyclerView.addItemDecoration(dividerItemDecoration)
    }

    /**
     * position is not used. View mode opens the read-only screen and any other mode opens the edit
     * screen; both use request code 1, so onActivityResult handles either outcome.
     */
    private fun categorySelected(model: UserInstrumentCategory, position: Int) {
        if (mMode == Mode.View) {
            val intent = UserInstrumentsSelectionActivity.intentForView(this)
            intent.putExtra("data",
                    ActivityObjectSerializer.serializeUserInstrumentCategory(model))
            this.startActivityForResult(intent, 1)
        } else {
            val intent = UserInstrumentsSelectionActivity.intentForEdit(this)
            intent.putExtra("data",
                    ActivityObjectSerializer.serializeUserInstrumentCategory(model))
            this.startActivityForResult(intent, 1)
        }
    }

}
