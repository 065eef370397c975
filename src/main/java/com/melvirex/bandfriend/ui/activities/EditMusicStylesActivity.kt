package com.melvirex.bandfriend.ui.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.controller.MusicStyleController
import com.melvirex.bandfriend.databinding.EditRecyclerviewBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.MusicStyleCategory
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.UserMusicStyleCategories
import com.melvirex.bandfriend.model.UserMusicStyleCategory
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.ui.adapters.UserMusicStyleCategoryListAdapter
import com.melvirex.bandfriend.ui.theme.ThemeController
import com.melvirex.bandfriend.ui.util.ProgressHUD
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections
import javax.inject.Inject

/**
 * Allows the user to add to and edit music styles in their profile. Also can be used to
 * select a collection of music style categories and returns the users' selection.
 */
@AndroidEntryPoint
@Suppress("PrivatePropertyName")
class EditMusicStylesActivity : Hilt_EditMusicStylesActivity() {

    private lateinit var binding: EditRecyclerviewBinding
    private var mProgressHUD: ProgressHUD? = null

    private lateinit var mUserCategories: UserMusicStyleCategories
    private lateinit var mMode: Mode
    private var mHasPendingChanges = false

    @Inject
    lateinit var musicStyleController: MusicStyleController

    @Inject
    lateinit var userRepository: UserRepository

    private fun parseMode(value: Int): Mode {
        return when (value) {
            Mode.View.value -> Mode.View
            Mode.Edit.value -> Mode.Edit
            Mode.Selection.value -> Mode.Selection
            else -> Mode.Invalid
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditRecyclerviewBinding.inflate(layoutInflater)
        val root = binding.root
        setContentView(root)

        pushTransition()

        // set up the toolbar as the action bar
        setSupportActionBar(binding.list.toolbarView.toolbar)
        supportActionBar?.run {
            setTitle(R.string.activity_title_edit_musicstyles)
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        // A missing "mode" extra falls back to view mode. An unknown value maps to Invalid, which
        // sets up no list and leaves mUserCategories uninitialised.
        mMode = parseMode(intent.getIntExtra("mode", Mode.View.value))
        when (mMode) {
            Mode.View -> setupViewMode()
            Mode.Edit -> setupEditMode()
            Mode.Selection -> setupSelectionMode()
            else -> {}
        }

        // The FAB opens the picker of unused styles. It is only visible in edit and selection
        // mode, so in view mode it cannot be tapped.
        binding.buttonFab.setOnClickListener { showOfflineSnackbar() }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        when (mMode) {
            Mode.Edit -> {
                val saveItem = menu.findItem(R.id.menu_item_save)
                // The save item stays disabled until a change is made. Every change path calls
                // invalidateOptionsMenu so this state is recomputed.
                saveItem.isEnabled = mHasPendingChanges
            }
            Mode.Selection -> {
                val saveItem = menu.findItem(R.id.menu_item_save)
                saveItem.isEnabled = mHasPendingChanges
            }
            else -> {}
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                closeScreen()
                true
            }
            R.id.menu_item_save -> {
                saveChanges()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        when (mMode) {
            // Only edit and selection mode get a save item; view mode shows no menu at all.
            Mode.Edit -> menuInflater.inflate(R.menu.menu_save, menu)
            Mode.Selection -> menuInflater.inflate(R.menu.menu_save, menu)
            else -> {
            }
        }
        return true
    }

    override fun onBackPressed() {
        closeScreen()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                // Result code 2 from the category screen means added or edited and 1 means
                // deleted. Both codes mark the screen dirty so the save menu item becomes enabled.
                if (resultCode == UserMusicStylesViewActivity.RESULT_UPDATED) { // category was added / edited
                    mHasPendingChanges = true
                    // Both branches assume the category screen always returns a "data" extra; a
                    // missing Intent throws here.
                    val json = data!!.getStringExtra("data")
                    val category = ActivityObjectSerializer.deserializeUserMusicStyleCategory(json)
                    // add the new category
                    mUserCategories.updateCategory(category)
                    // The update can add a new category, so the list is sorted again to keep name
                    // order before the adapter redraws.
                    mUserCategories.sortByName()
                    // refresh the listview
                    binding.list.recyclerView.adapter?.notifyDataSetChanged()
                    // need to reload menu items for updated state
                    invalidateOptionsMenu()
                } else if (resultCode == UserMusicStylesViewActivity.RESULT_REMOVED) { // category was deleted
                    mHasPendingChanges = true
                    val json = data!!.getStringExtra("data")
                    val category = ActivityObjectSerializer.deserializeUserMusicStyleCategory(json)
                    // remove the category
                    mUserCategories.deselectCategory(category)
                    // refresh the listview
                    binding.list.recyclerView.adapter?.notifyDataSetChanged()
                    // need to reload menu items for updated state
                    invalidateOptionsMenu()
                }
            }
        }
    }

    private fun showOfflineSnackbar() {
        val alertDialog = AlertDialog.Builder(this)
        val items = getUnusedCategories()
        // The unused set comes back in no fixed order, so it is sorted by name here to keep the
        // dialog's list and the "which" index below in step.
        Collections.sort(items, MusicStyleCategory.ComparatorByName())
        val styleNames = arrayOfNulls<String>(items.size)
        for (i in items.indices) {
            styleNames[i] = items[i].name
        }
        // Passing -1 starts the dialog with no row checked, so any tap counts as a real choice.
        alertDialog.setSingleChoiceItems(styleNames, -1) { dialog, which ->
            mHasPendingChanges = true
            // "which" indexes the same sorted list that built styleNames, so it always points at
            // the tapped style.
            val selected = items[which]
            // add the style to the user's saved styles list
            mUserCategories.selectCategory(selected)
            // sort the renewed list
            mUserCategories.sortByName()
            // refresh the listview
            binding.list.recyclerView.adapter?.notifyDataSetChanged()
            // dismiss the dialog
            dialog.dismiss()
            // need to reload menu items for updated state
            invalidateOptionsMenu()
        }
        alertDialog.setTitle(getString(R.string.dialog_select_music_style_title))
        alertDialog.show()
    }

    /**
     * Returns the selection to the caller in selection mode, or stores the music styles
     * in edit mode. Closes the screen if nothing changed.
     */
    private fun saveChanges() {
        // With nothing changed, saving acts like closing: no result is set in selection mode and
        // the repository is not called in edit mode.
        if (!mHasPendingChanges) {
            closeScreen()
            return
        }

        if (mMode == Mode.Selection) {
            // send the data back to the calling activity via intent data bundle
            val intentData = Intent()
            val bundle = Bundle()
            bundle.putString("selection", ActivityObjectSerializer.serializeUserMusicStyleCategories(mUserCategories))
            intentData.putExtras(bundle)
            // In selection mode the caller gets the whole current list in the "selection" extra.
            // Nothing is stored here.
            setResult(Activity.RESULT_OK, intentData)
            finish()
        } else if (mMode == Mode.Edit) {
            // The HUD is not cancellable, so the user cannot leave mid-update.
            mProgressHUD = ProgressHUD.show(this, getString(R.string.progress_updating_music_styles), false, null)
            // The store runs only while the activity is resumed. Success or failure both close the
            // screen once the HUD has shown its result.
            lifecycleScope.launchWhenResumed {
                val success = userRepository.setMusicStyles(mUserCategories)
                if (success) {
                    mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done)) {
                        finish()
                        popTransition()
                    }
                } else {
                    mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed)) {
                        finish()
                        popTransition()
                    }
                }
            }
        }
    }

    private fun closeScreen() {
        finish()
        popTransition()
    }

    private fun getUnusedCategories(): ArrayList<MusicStyleCategory> {
        val categories = musicStyleController.getActiveMusicStyleCategories()
        // Keeps every active category the user has not already picked; the nested loop drops each
        // one equal to a user category. With 5 active categories and 2 of them in the user's list,
        // the dialog offers the other 3.
        val unused = HashSet(categories)
        for (category in categories) {
            for (userCategory in mUserCategories.categories) {
                if (userCategory == category) {
                    unused.remove(category)
                }
            }
        }
        // The HashSet loses the controller's ordering, so callers have to sort the result
        // themselves, as the picker dialog does.
        return ArrayList(unused)
    }

    /**
     * Handles when the user taps on a music style category in the list of the user's music
     * styles. Opens the category in view or edit mode depending on the current mode.
     */
    private fun categorySelected(category: UserMusicStyleCategory, position: Int) {
        // In view mode the category screen opens read-only. Otherwise it opens for editing, and
        // its result comes back through request code 1.
        if (mMode == Mode.View) {
            val viewIntent = UserMusicStylesViewActivity.intentForView(this)
            viewIntent.putExtra("data", ActivityObjectSerializer.serializeUserMusicStyleCategory(category))
            startActivityForResult(viewIntent, 1)
        } else {
            val editIntent = UserMusicStylesViewActivity.intentForEdit(this)
            editIntent.putExtra("data", ActivityObjectSerializer.serializeUserMusicStyleCategory(category))
            startActivityForResult(editIntent, 1)
        }
    }

    private fun setupViewMode() {
        ThemeController.applyPaletteToActivity(this)

        // button fab is not used
        val fab = binding.buttonFab
        fab.visibility = View.GONE

        // get the categories for the view mode
        mUserCategories = if (intent.hasExtra("categories")) {
            ActivityObjectSerializer.deserializeUserMusicStyleCategories(intent.getStringExtra("categories"))
        } else {
            val profile = ActivityObjectSerializer.deserializeProfile(intent.getStringExtra("profile")!!)
            UserMusicStyleCategories(profile.userMusicStyleCategories)
        }
        mUserCategories.sortByName()
        // init category list view
        showCategories(mUserCategories)
    }

    private fun setupEditMode() {
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)

        // button fab is displayed in edit mode
        val fab = binding.buttonFab
        fab.visibility = View.VISIBLE

        // get the user's music style categories for the edit mode
        val user = userRepository.user
        // if you crash here it means not logged in!
        mUserCategories = UserMusicStyleCategories(user!!.profile.userMusicStyleCategories)
        mUserCategories.sortByName()
        // init category list view
        showCategories(mUserCategories)
    }

    private fun setupSelectionMode() {
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)

        // button fab is displayed in selection mode
        val fab = binding.buttonFab
        fab.visibility = View.VISIBLE

        // get the passed-in selection for the selection mode
        mUserCategories = ActivityObjectSerializer.deserializeUserMusicStyleCategories(intent.getStringExtra("selection"))
        // init category list view
        showCategories(mUserCategories)
    }

    private fun showCategories(categories: UserMusicStyleCategories) {
        val layoutManager =
            LinearLayoutManager(this@EditMusicStylesActivity)
        // The adapter shares the same categories list that later changes mutate in place, so
        // notifyDataSetChanged is enough to refresh it.
        val adapter = UserMusicStyleCategoryListAdapter(categories.categories)
            { userCategory, position ->
                categorySelected(userCategory, position)
            }

        val recyclerView = binding.list.recyclerView
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        val divider = DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
        divider.setDrawable(ContextCompat.getDrawable(recyclerView.context, R.drawable.list_item_divider)!!)
        recyclerView.addItemDecoration(divider)
    }

    /**
     * The value is what goes through the "mode" Intent extra. Invalid only marks values that
     * parseMode does not recognise.
     */
    enum class Mode(val value: Int) {
        Invalid(-1),
        View(0),
        Edit(1),
        Selection(2);
    }

    companion object {

        /**
         * Builds an Intent to open the activity in view mode.
         */
        fun intentForView(context: Context, profile: Profile): Intent {
            val intent = Intent(context, EditMusicStylesActivity::class.java)
            intent.putExtra("mode", Mode.View.value)
            // View mode built this way reads categories from the serialized profile, because no
            // "categories" extra is set.
            intent.putExtra("profile", ActivityObjectSerializer.serializeProfile(profile))
            return intent
        }

        fun intentForEdit(context: Context): Intent {
            val intent = Intent(context, EditMusicStylesActivity::class.java)
            // Edit mode carries no data; the list is loaded from the logged-in user in
            // setupEditMode.
            intent.putExtra("mode", Mode.Edit.value)
            return intent
        }

        /**
         * Builds an Intent to view the activity as read-only with the provided music style
         * categories shown as selected.
         */
        fun intentForViewUserMusicStyleCategories(context: Context, categories: UserMusicStyleCategories): Intent {
            val intent = Intent(context, EditMusicStylesActivity::class.java)
            intent.putExtra("mode", Mode.View.value)
            intent.putExtra("categories", ActivityObjectSerializer.serializeUserMusicStyleCategories(categories))
            return intent
        }

        /**
         * Builds an Intent to open the activity in selection mode, starting from the given
         * selection. The saved selection is returned in the "selection" extra of the result.
         */
        fun intentForSelection(context: Context, selection: UserMusicStyleCategories): Intent {
            val intent = Intent(context, EditMusicStylesActivity::class.java)
            intent.putExtra("mode", Mode.Selection.value)
            intent.putExtra("selection", ActivityObjectSerializer.serializeUserMusicStyleCategories(selection))
            return intent
        }
    }
}
