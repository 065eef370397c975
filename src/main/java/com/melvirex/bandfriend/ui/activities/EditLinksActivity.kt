/*
 * Lets the signed-in user edit the links on their own profile, saving each change to the server at
 * once rather than behind a Save button. The list is always built from userRepository.user's
 * profile, so it shows what the repository holds. SoundCloud goes through
 * SoundCloudAccountActivity and saveSoundCloudAccount. Every other row opens ChangeDialogFragment,
 * which saves through its own injected repository in this activity's lifecycleScope and then calls
 * onChangeDialogSuccess. Both paths rebuild the list only once the success HUD has been dismissed.
 * userRepository.user must be non-null for as long as the screen is open, or profile() throws.
 */
package com.melvirex.bandfriend.ui.activities

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.MenuItem
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.ActivityEditLinksBinding
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.ui.adapters.ProfileLinksListAdapter
import com.melvirex.bandfriend.ui.adapters.ProfileLinksListAdapter.ListItemType
import com.melvirex.bandfriend.ui.util.ProgressHUD
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The signed-in user's own links: one row per link type. SoundCloud opens
 * SoundCloudAccountActivity and is saved with setSoundCloudAccount; YouTube is saved with
 * setYouTubeAccount; the handles and the website are saved with the profile (updateUserProfile).
 * The rows are rebuilt from the repository's profile after every successful save.
 */
@AndroidEntryPoint
class EditLinksActivity : Hilt_EditLinksActivity() {

    /**
     * Supplies the profile that is read and written. The dialog receives its own injection of the
     * same type.
     */
    @Inject
    lateinit var userRepository: UserRepository

    private lateinit var binding: ActivityEditLinksBinding
    private var mProgressHUD: ProgressHUD? = null

    // region - Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEditLinksBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushTransition()

        setSupportActionBar(binding.toolbarView.toolbar)
        supportActionBar?.apply {
            setTitle(R.string.edit_profile_links)
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        binding.list.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@EditLinksActivity)
            val divider = DividerItemDecoration(this@EditLinksActivity, DividerItemDecoration.VERTICAL)
            // The !! throws at once if the divider drawable resolves to null.
            divider.setDrawable(ContextCompat.getDrawable(this@EditLinksActivity, R.drawable.list_item_divider)!!)
            addItemDecoration(divider)
        }

        refreshList()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Nothing is pending on this screen, so closing needs no confirmation.
                finish()
                popTransition()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancel, or any other result code, falls through without a request.
        if (requestCode == REQUEST_CODE_SOUNDCLOUD) {
            when (resultCode) {
                SoundCloudAccountActivity.RESULT_UPDATED -> {
                    // An update that carries no ID returns without saving anything.
                    val soundCloudID = data?.getStringExtra(SoundCloudAccountActivity.EXTRA_SOUNDCLOUD_ID) ?: return
                    // The account screen returns no tag, so the stored one is kept.
                    saveSoundCloudAccount(soundCloudID, profile().soundCloudTag ?: "")
                }
                // Removal is sent as an empty ID and an empty tag.
                SoundCloudAccountActivity.RESULT_REMOVED -> saveSoundCloudAccount("", "")
            }
        }
    }

    // endregion

    // region - List

    private fun profile(): Profile = userRepository.user!!.profile

    /**
     * A fresh adapter is built on each call, so the rows show the profile as it is at that moment.
     */
    private fun refreshList() {
        val profile = profile()
        val accountProvider = ProfileLinksListAdapter.AccountProvider(
            soundCloudId = profile.soundCloudID,
            youTubeUserName = profile.youTubeUsername,
            youTubeChannelId = profile.youTubeChannelID,
            bandCampName = profile.bandCampName,
            reverbNationName = profile.reverNationName,
            facebookId = profile.facebookHandle,
            twitterId = profile.twitterHandle,
            website = profile.website
        )
        binding.list.recyclerView.adapter = ProfileLinksListAdapter(this, accountProvider) { item, _ ->
            onItemTouched(item)
        }
    }

    private fun onItemTouched(item: ListItemType) {
        val profile = profile()
        when (item) {
            ListItemType.SOUNDCLOUD -> {
                // Unlike the band screen, this passes the stored tag along with the ID.
                val intent = SoundCloudAccountActivity.Intent(this, profile.soundCloudID, profile.soundCloudTag)
                startActivityForResult(intent, REQUEST_CODE_SOUNDCLOUD)
            }
            else -> {
                // The YouTube row is prefilled with the user name only, never the channel ID.
                val value = when (item) {
                    ListItemType.YOUTUBE -> profile.youTubeUsername
                    ListItemType.BANDCAMP -> profile.bandCampName
                    ListItemType.REVERBNATION -> profile.reverNationName
                    ListItemType.FACEBOOK -> profile.facebookHandle
                    ListItemType.TWITTER -> profile.twitterHandle
                    else -> profile.website
                }
                // Only the type and the current value reach the fragment, as arguments, so the
                // dialog can be recreated from them.
                ChangeDialogFragment.newInstance(item, value).show(supportFragmentManager, "dialog-link")
            }
        }
    }

    private fun saveSoundCloudAccount(soundCloudID: String, tag: String) {
        // Each save replaces mProgressHUD.
        mProgressHUD = ProgressHUD.show(this, getString(R.string.progress_please_wait), false, null)
        lifecycleScope.launchWhenResumed {
            if (userRepository.setSoundCloudAccount(soundCloudID, tag)) {
                // The list is rebuilt in the HUD's completion, after its delay, not as soon as the
                // request returns.
                mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done)) {
                    refreshList()
                }
            } else {
                mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
            }
        }
    }

    /**
     * Called by ChangeDialogFragment once a link is saved and the profile refreshed.
     */
    internal fun onChangeDialogSuccess() {
        refreshList()
    }

    // endregion

    /**
     * Edits one link as text. An empty entry removes the link. The dialog saves through the
     * repository itself and reports success to its host, an EditLinksActivity.
     * Arguments: "type" (ListItemType name) and "value" (the current value, optional).
     */
    @AndroidEntryPoint
    class ChangeDialogFragment : Hilt_EditLinksActivity_ChangeDialogFragment() {

        /**
         * Filled by the base class in onAttach, before onCreateDialog runs.
         */
        @Inject
        lateinit var userRepository: UserRepository

        private var mProgressHUD: ProgressHUD? = null
        /**
         * Read again from the arguments every time the dialog is created, so it survives
         * recreation.
         */
        private lateinit var mType: ListItemType
        private lateinit var mEditText: EditText

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // The !! and valueOf throw if the type argument is missing or is not a ListItemType
            // name.
            mType = ListItemType.valueOf(requireArguments().getString("type")!!)
            val context = requireContext()

            mEditText = EditText(context)
            // The fixed id lets the EditText save and restore its typed text when the dialog is
            // recreated. For that reason the initial value is set only on first creation, when
            // savedInstanceState is null.
            mEditText.id = android.R.id.edit
            mEditText.isSingleLine = true
            mEditText.inputType = if (mType == ListItemType.WEBSITE)
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            else
                InputType.TYPE_CLASS_TEXT
            if (savedInstanceState == null) {
                mEditText.setText(requireArguments().getString("value"))
            }
            // The field sits inside a frame so that it gets the dialog's side margins.
            val container = FrameLayout(context)
            // Example: at density 2.625, 20 dp is 52.5, which toInt truncates to 52 px on each
            // side.
            val margin = (MARGIN_DP * resources.displayMetrics.density).toInt()
            container.setPadding(margin, 0, margin, 0)
            container.addView(mEditText)

            // The positive button trims the text before save, so an entry of only spaces becomes
            // the empty string.
            return AlertDialog.Builder(context)
                .setTitle(title(context))
                .setView(container)
                .setPositiveButton(getString(R.string.dialog_option_ok)) { _, _ -> save(mEditText.text.toString().trim()) }
                .setNegativeButton(getString(R.string.dialog_option_cancel)) { _, _ -> }
                .create()
        }

        /**
         * The when covers every ListItemType, so adding a type will not compile until it gets a
         * title here.
         */
        private fun title(context: Context): String = when (mType) {
            ListItemType.SOUNDCLOUD -> context.getString(R.string.soundcloud)
            ListItemType.YOUTUBE -> context.getString(R.string.youtube)
            ListItemType.BANDCAMP -> context.getString(R.string.bandcamp)
            ListItemType.REVERBNATION -> context.getString(R.string.reverbnation)
            ListItemType.FACEBOOK -> context.getString(R.string.facebook)
            ListItemType.TWITTER -> context.getString(R.string.twitter)
            ListItemType.WEBSITE -> context.getString(R.string.website)
        }

        /**
         * The dialog closes when its button is tapped, so the request runs in the host activity's
         * scope; the host is told once the repository has refreshed the profile.
         */
        private fun save(value: String) {
            // The cast throws if any other activity hosts the dialog.
            val activity = requireActivity() as EditLinksActivity
            // Copied to locals so that the coroutine, which outlives the dismissed dialog, reads
            // no fragment members.
            val repository = userRepository
            val type = mType
            // The HUD is shown over the activity rather than the dialog, because the dialog is
            // closing.
            mProgressHUD = ProgressHUD.show(activity, activity.getString(R.string.progress_please_wait), false, null)
            val progressHUD = mProgressHUD

            // Runs in the activity's scope and is suspended while the activity is not resumed.
            activity.lifecycleScope.launchWhenResumed {
                val success = when (type) {
                    // A new username replaces the link, so the channel set with the old one is
                    // cleared.
                    ListItemType.YOUTUBE -> repository.setYouTubeAccount(value, "")
                    // Each branch yields a Boolean, and in the else branch that value comes from
                    // updateProfile.
                    ListItemType.SOUNDCLOUD -> repository.setSoundCloudAccount(value, "")
                    else -> {
                        // An empty string (not null) is sent, so the server clears the field.
                        val profile = repository.user!!.profile.copy()
                        // Only this row's field is set on the result of copy(), and then the whole
                        // profile is sent.
                        when (type) {
                            ListItemType.BANDCAMP -> profile.bandCampName = value
                            ListItemType.REVERBNATION -> profile.reverNationName = value
                            ListItemType.FACEBOOK -> profile.facebookHandle = value
                            ListItemType.TWITTER -> profile.twitterHandle = value
                            else -> profile.website = value
                        }
                        repository.updateProfile(profile)
                    }
                }
                // On success the host rebuilds its list after the HUD's delay. On failure the list
                // is left as it was.
                if (success) {
                    progressHUD?.dismissWithSuccessAfterDelay(activity.getString(R.string.progress_done)) {
                        activity.onChangeDialogSuccess()
                    }
                } else {
                    progressHUD?.dismissWithFailureAfterDelay(activity.getString(R.string.progress_failed))
                }
            }
        }

        companion object {
            private const val MARGIN_DP = 20

            /**
             * value may be null; setText(null) then shows an empty field.
             */
            fun newInstance(type: ListItemType, value: String?): ChangeDialogFragment {
                val fragment = ChangeDialogFragment()
                val args = Bundle()
                args.putString("type", type.name)
                args.putString("value", value)
                fragment.arguments = args
                return fragment
            }
        }
    }

    companion object {
        /**
         * Identifies the SoundCloud screen's result in onActivityResult.
         */
        private const val REQUEST_CODE_SOUNDCLOUD = 1
    }
}
