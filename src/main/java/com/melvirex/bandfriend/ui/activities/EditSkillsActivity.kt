/*
 * Shows a profile's instrument skills grouped under category headers. It is read-only for a
 * profile passed in the intent, or editable for the injected user's own profile. The "mode" extra
 * is read once in onCreate; it decides whether the floating button opens the instrument picker and
 * which profile reloadSkills reads. Every onResume rebuilds the category map, the ConcatAdapter of
 * header and skill sections, and the divider. Picking an instrument (request 3) chains into
 * UserSkillActivity in add mode (request 1), and tapping a skill opens it in view or edit mode
 * (request 2).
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
import com.melvirex.bandfriend.model.UserSkill
import com.melvirex.bandfriend.ui.adapters.HeaderListAdapter
import com.melvirex.bandfriend.ui.adapters.UserSkillListAdapter
import com.melvirex.bandfriend.ui.theme.ThemeController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class EditSkillsActivity : Hilt_EditSkillsActivity() {

    companion object {
        /**
         * The profile travels serialized in the "profile" extra because View mode reads it back in
         * reloadSkills instead of using the injected user.
         */
        fun intentForView(context: Context, profile: Profile): Intent {
            val intent = Intent(context, EditSkillsActivity::class.java)
            intent.putExtra("mode", Mode.View.value)
            intent.putExtra("profile", ActivityObjectSerializer.serializeProfile(profile))
            return intent
        }

        /**
         * No profile extra is added; outside View mode reloadSkills reads user.profile.
         */
        fun intentForEdit(context: Context): Intent {
            val intent = Intent(context, EditSkillsActivity::class.java)
            intent.putExtra("mode", Mode.Edit.value)
            return intent
        }
    }

    /**
     * The int value is what is stored in the "mode" extra; Invalid is only produced by
     * modeFromValue, never put into an intent here.
     */
    enum class Mode constructor(val value: Int) {
        Invalid(-1),
        View(0),
        Edit(1);
    }

    /**
     * Maps 0 to View and 1 to Edit; any other value, such as 7, gives Invalid, which hides the
     * button like View but follows the non-View branches in reloadSkills and onItemTouched.
     */
    private fun modeFromValue(value: Int): Mode {
        return when (value) {
            0 -> Mode.View
            1 -> Mode.Edit
            else -> Mode.Invalid
        }
    }

    /**
     * Injected by Hilt; only its profile is read, and only when the mode is not View.
     */
    @Inject lateinit var user: User

    private var mSortedCategories: List<InstrumentCategory> = listOf()
    /**
     * Keyed by InstrumentCategory.identifier; cleared and refilled on every reload so it never
     * holds skills from an earlier pass.
     */
    private val mUserSkillsByCategory: HashMap<String, ArrayList<UserSkill>> = hashMapOf()
    private lateinit var mMode: Mode
    private lateinit var binding: EditRecyclerviewBinding
    /**
     * Null until the first reload has added a decoration.
     */
    private var mDividerDecoration: DividerItemDecoration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = EditRecyclerviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushTransition()

        setSupportActionBar(binding.list.toolbarView.toolbar)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setTitle(R.string.activity_title_edit_skills)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayUseLogoEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        // A missing extra defaults to 0, which means View mode, and that mode then needs the
        // "profile" extra.
        val modeValue = intent.getIntExtra("mode", 0)
        mMode = modeFromValue(modeValue)
        if (mMode == Mode.Edit) {
            binding.buttonFab.setOnClickListener { openInstrumentPicker() }
        } else {
            ThemeController.applyPaletteToActivity(this)
            binding.buttonFab.visibility = View.GONE
        }
    }

    /**
     * The list is rebuilt here rather than in onCreate, so it is rebuilt again every time the
     * activity comes back to the foreground, including after the activities it starts finish.
     */
    override fun onResume() {
        super.onResume()
        reloadSkills()
    }

    /**
     * Returns true without inflating a menu, so the toolbar shows only the up button.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                closeActivity()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Routes back through closeActivity so both exits run the same finish-then-popTransition
     * sequence.
     */
    override fun onBackPressed() {
        closeActivity()
    }

    private fun closeActivity() {
        finish()
        popTransition()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker result is handled; the results of requests 1 and 2 get no handling here,
        // and the list is rebuilt by onResume instead.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            // Expects the picker to return a serialized "instrument" string; missing data or
            // extras throws here.
            val instrumentSerialized = data!!.extras!!.getString("instrument")
            val instrument = ActivityObjectSerializer.deserializeInstrument(instrumentSerialized)

            // The new skill is only handed to UserSkillActivity in Add mode; it is not added to
            // any profile here.
            val skill = UserSkill(instrument)

            val intent = Intent(this, UserSkillActivity::class.java)
            intent.putExtra("mode", UserSkillActivity.Mode.Add.value)
            intent.putExtra("data", ActivityObjectSerializer.serializeUserSkill(skill))
            startActivityForResult(intent, 1)
        }
    }

    private fun openInstrumentPicker() {
        val intent = Intent(this, InstrumentPickerActivity::class.java)
        intent.putExtra("all", false)
        // Request code 3 is the one onActivityResult matches.
        startActivityForResult(intent, 3)
    }

    private fun onItemTouched(skill: UserSkill, position: Int) {
        val intent: Intent
        intent = Intent(this, UserSkillActivity::class.java)
        // Any mode other than View, including Invalid, opens the skill in Edit mode.
        if (mMode == Mode.View) {
            intent.putExtra("mode", UserSkillActivity.Mode.View.value)
        } else {
            intent.putExtra("mode", UserSkillActivity.Mode.Edit.value)
        }
        intent.putExtra("data", ActivityObjectSerializer.serializeUserSkill(skill))
        startActivityForResult(intent, 2)
    }

    private fun reloadSkills() {
        // rebuild adapters list
        mUserSkillsByCategory.clear()

        val profile: Profile
        if (mMode == Mode.View) {
            // The !! throws if View mode was entered without the extra; intentForView always sets
            // it.
            val profileSerialized = intent.getStringExtra("profile")!!
            profile = ActivityObjectSerializer.deserializeProfile(profileSerialized)
        } else {
            profile = user.profile
        }

        // Section order follows this sorted list; skills whose category is missing from it would
        // not be shown.
        mSortedCategories = profile.userSkills.categories().sortedWith(InstrumentCategory.ComparatorByName())
        // Groups skills by category identifier in profile order, e.g. two guitar skills and one
        // drum skill give lists of sizes 2 and 1.
        for (skill in profile.userSkills.skills) {
            val category = skill.instrument.category
            var adapterSkills: java.util.ArrayList<UserSkill>? = mUserSkillsByCategory[category.identifier]
            if (adapterSkills == null) {
                adapterSkills = ArrayList()
                mUserSkillsByCategory[category.identifier] = adapterSkills
            }
            adapterSkills.add(skill)
        }

        // A new layout manager and adapter are set on each reload, replacing the previous ones.
        binding.list.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.list.recyclerView.adapter = createAdapter()

        val dividerItemDecoration = DividerItemDecoration(this, LinearLayoutManager.VERTICAL)
        val dividerDrawable = ContextCompat.getDrawable(this, R.drawable.list_item_divider)!!
        dividerItemDecoration.setDrawable(dividerDrawable)
        // Each reload replaces the divider decoration added by the previous reload.
        mDividerDecoration?.let { binding.list.recyclerView.removeItemDecoration(it) }
        binding.list.recyclerView.addItemDecoration(dividerItemDecoration)
        mDividerDecoration = dividerItemDecoration
    }

    /**
     * Adds a header then a skill list per category, e.g. categories A and B give four child
     * adapters: header A, skills A, header B, skills B.
     */
    private fun createAdapter(): ConcatAdapter {
        val rootAdapter = ConcatAdapter()

        for (category in mSortedCategories) {
            // Inject header here
            rootAdapter.addAdapter(HeaderListAdapter(category.name))

            // Add skill list
            val categorySkills = mUserSkillsByCategory[category.identifier] ?: arrayListOf()
            // A category with no grouped skills still gets its header, followed by an empty list.
            rootAdapter.addAdapter(UserSkillListAdapter(categorySkills, ::onItemTouched))
        }
        return rootAdapter
    }
}
