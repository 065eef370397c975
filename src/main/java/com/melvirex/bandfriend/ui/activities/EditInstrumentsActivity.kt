/*
 * Lists a profile's instruments grouped under category headers, either read-only for a profile
 * serialized into the launching intent or editable for the injected user's own profile. The "mode"
 * extra, set by the companion factories, decides where the profile comes from, whether the add
 * button shows, and which UserInstrumentActivity intent a tapped row opens. The list and its
 * adapters are rebuilt from the profile on every resume. Adding an instrument is a two-step chain:
 * the picker (request 1), then UserInstrumentActivity in Add mode (request 3).
 */
package com.melvirex.bandfriend.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.EditRecyclerviewBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.InstrumentCategory
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.model.UserInstrument
import com.melvirex.bandfriend.ui.adapters.HeaderListAdapter
import com.melvirex.bandfriend.ui.adapters.UserInstrumentListAdapter
import com.melvirex.bandfriend.ui.theme.ThemeController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class EditInstrumentsActivity : Hilt_EditInstrumentsActivity() {
    /**
     * Modes travel between activities as the Int value in the "mode" extra; Invalid stands for any
     * unrecognised number.
     */
    enum class Mode(val value: Int) {
        Invalid(-1),
        View(0),
        Edit(1)
    }

    private lateinit var binding: EditRecyclerviewBinding

    @Inject lateinit var user: User
    private lateinit var mMode: Mode
    /**
     * Category order for the headers, sorted by name on each refresh.
     */
    private var mSortedCategories: MutableList<InstrumentCategory> = mutableListOf()
    /**
     * Instruments keyed by category identifier, so buildAdapter can look up each sorted category's
     * rows.
     */
    private var mUserInstrumentsByCategory: MutableMap<String, MutableList<UserInstrument>> = mutableMapOf()

    /**
     * Any value other than 0 or 1 maps to Invalid, which behaves like View in onCreate (no add
     * button) but like Edit when choosing the profile and the row intent.
     */
    private fun modeFromValue(value: Int): Mode {
        return when (value) {
            Mode.View.value -> Mode.View
            Mode.Edit.value -> Mode.Edit
            else -> Mode.Invalid
        }
    }

    companion object {
        /**
         * The serialized profile is required here, because refreshList and onItemTouched read
         * "profile" with !! in View mode.
         */
        fun intentForView(context: Context, profile: Profile): Intent {
            val intent = Intent(context, EditInstrumentsActivity::class.java)
            intent.putExtra("mode", Mode.View.value)
            intent.putExtra("profile", ActivityObjectSerializer.serializeProfile(profile))
            return intent
        }

        /**
         * No profile extra is added, since Edit mode reads the injected user's profile.
         */
        fun intentForEdit(context: Context): Intent {
            val intent = Intent(context, EditInstrumentsActivity::class.java)
            intent.putExtra("mode", Mode.Edit.value)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = EditRecyclerviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Paired with the popTransition calls made on back and on the home button.
        pushTransition()

        setSupportActionBar(binding.list.toolbarView.toolbar)

        supportActionBar?.let {
            it.setTitle(R.string.activity_title_edit_instruments)
            it.setHomeButtonEnabled(true)
            it.setDisplayUseLogoEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
        }

        // An intent without a "mode" extra is treated as View.
        mMode = modeFromValue(intent.getIntExtra("mode", Mode.View.value))

        // Only Edit mode wires the add button; every other mode applies the palette and hides it.
        if (mMode == Mode.Edit)
            binding.buttonFab.setOnClickListener { _ -> openInstrumentPicker() }
        else {
            ThemeController.applyPaletteToActivity(this)
            binding.buttonFab.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate on first display and again after returning from any child activity,
        // which is the only way the list picks up changes.
        refreshList()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        popTransition()
    }

    /**
     * The home (up) button finishes with the same exit transition as back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                finish()
                popTransition()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * In View mode the profile is deserialized again from the intent instead of being cached from
     * refreshList.
     */
    private fun onItemTouched(item: UserInstrument, index: Int) {
        val intent =
            if (mMode == Mode.View) {
                val profileData = intent.getStringExtra("profile")!!
                val profile = ActivityObjectSerializer.deserializeProfile(profileData)
                UserInstrumentActivity.intentForView(this, item, profile)
            }
            else UserInstrumentActivity.intentForEdit(this, item, user.profile)

        // Request code 2 has no branch in onActivityResult; the list updates through onResume
        // instead.
        startActivityForResult(intent, 2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when(requestCode) {
            // An instrument was picked: open it for adding to the user's profile
            1 -> if (resultCode == RESULT_OK) {
                // The picker must return an "instrument" string extra; the !! calls throw if data
                // or extras are missing.
                val instrumentData = data!!.extras!!.getString("instrument")
                val instrument = ActivityObjectSerializer.deserializeInstrument(instrumentData)

                val intent = Intent(this, UserInstrumentActivity::class.java)
                intent.putExtra("mode", UserInstrumentActivity.Mode.Add.value)

                // The picked instrument is wrapped in a new UserInstrument and sent with the
                // user's profile for adding; request 3 is likewise left to onResume.
                val userInstrument = UserInstrument(instrument)
                intent.putExtra("profile", ActivityObjectSerializer.serializeProfile(user.profile))
                intent.putExtra("data", ActivityObjectSerializer.serializeUserInstrument(userInstrument))

                startActivityForResult(intent, 3)
            }
        }
    }

    private fun openInstrumentPicker() {
        val intent = Intent(this, InstrumentPickerActivity::class.java)
        intent.putExtra("all", true)
        startActivityForResult(intent, 1)
    }

    private fun refreshList() {
        mUserInstrumentsByCategory.clear()

        val profile =
            if (mMode == Mode.View) {
                val profileData = intent.getStringExtra("profile")!!
                ActivityObjectSerializer.deserializeProfile(profileData)
            }
            else user.profile

        // The categories come back as a mutable list, so sortWith reorders it in place.
        mSortedCategories = profile.userInstruments.categories()
        mSortedCategories.sortWith(InstrumentCategory.ComparatorByName())
        mUserInstrumentsByCategory = mutableMapOf()

        // Example: two guitars under "strings" and one drum kit under "percussion" give {strings:
        // [guitar1, guitar2], percussion: [drums]}, each list keeping the profile's order.
        for (userInstrument in profile.userInstruments.instruments) {
            val category = userInstrument.instrument.category
            val categoryId = category.identifier
            mUserInstrumentsByCategory.getOrPut(categoryId) { mutableListOf() }.add(userInstrument)
        }

        // A fresh layout manager and adapter replace the old ones on each refresh instead of
        // updating them.
        binding.list.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.list.recyclerView.adapter = buildAdapter()

        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val dividerDrawable = ContextCompat.getDrawable(this, R.drawable.list_item_divider)!!
        dividerItemDecoration.setDrawable(dividerDrawable)
        // This runs on every resume, but the decoration is added only the first time.
        if (binding.list.recyclerView.itemDecorationCount == 0)
            binding.list.recyclerView.addItemDecoration(dividerItemDecoration)
    }

    /**
     * Produces a header adapter followed by a row adapter for each category in sorted order, so
     * two categories give four child adapters.
     */
    private fun buildAdapter() : ConcatAdapter {
        val concatAdapter = ConcatAdapter()
        for (category in mSortedCategories) {
            val categoryId = category.identifier
            // A category with no grouped instruments still gets a header with a count of 0 and an
            // empty list.
            val userInstruments = mUserInstrumentsByCategory[categoryId] ?: mutableListOf()
            val adapterItems = userInstruments.map { UserInstrumentListAdapter.ListItem(it) }

            // The header combines the category name with its row count, for example the name plus
            // 2 for the strings case above.
            val headerText = getString(R.string.category_count, category.name, adapterItems.size)
            concatAdapter.addAdapter(HeaderListAdapter(headerText))
            val listAdapter = UserInstrumentListAdapter(adapterItems, ::onItemTouched, false)
            concatAdapter.addAdapter(listAdapter)
        }
        return concatAdapter
    }

    /**
     * Returns true without inflating anything, so the action bar gets no menu items and only the
     * home button is handled.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }
}
