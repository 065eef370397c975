/*
 * Matches the device's address book against app profiles by email, then lets the user open a
 * matched musician or invite the contacts that had no match. When the view is created, a search
 * panel is inflated into the binding's view group and the READ_CONTACTS permission is checked.
 * With permission, every contact's email is sent to SearchService inside a lifecycle-bound
 * coroutine. Success with profiles swaps the panel for a result list. An empty result or a failure
 * keeps the panel with a no-matches prompt. The invite button count is emails minus profiles, and
 * the unmatched contacts are serialized for the invite screen.
 */
package com.melvirex.bandfriend.ui.fragments

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.FragmentFindFriendsBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.AddressBook
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.network.SearchService
import com.melvirex.bandfriend.profile.musician.MusicianHomeActivity
import com.melvirex.bandfriend.ui.activities.InviteFriendsActivity
import com.melvirex.bandfriend.ui.adapters.MusicianListAdapter
import com.melvirex.bandfriend.ui.util.PlayServicesUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class FindAddressbookFriendsFragment : Hilt_FindAddressbookFriendsFragment(R.layout.fragment_find_friends) {

    @Inject
    lateinit var user: User

    private val binding by viewBinding(FragmentFindFriendsBinding::bind)

    private var mProfiles: List<Profile> = listOf()
    private var mEmails: List<String> = listOf()
    /**
     * Kept after a search so startInviteActivity can pick out the unmatched contacts; each new
     * search replaces it.
     */
    private var mContacts: ArrayList<AddressBook.Contact> = arrayListOf()

    /**
     * Point into whichever panel is currently shown; mButtonInvite is reassigned when the result
     * list replaces the search panel.
     */
    private var mButtonSearch: Button? = null
    private var mButtonInvite: Button? = null
    private var mProgressSpinner: ProgressBar? = null
    private var mPromptText: TextView? = null
    private var mViewSearch: View? = null
    private var mViewResults: View? = null
    private var recyclerView: RecyclerView? = null

    override fun onResume() {
        super.onResume()
        // make sure keyboard is hidden
        val imm = requireContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the fragment root's window token with no flags.
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSearchViews()
        // The search starts at once; without permission a request is made, and the search resumes
        // from onRequestPermissionsResult.
        searchIfPermitted()
    }

    private fun initSearchViews() {
        // Passing a root to inflate attaches the layout and returns the root, so the findViewById
        // calls below search the whole view group.
        mViewSearch =
            requireActivity()
                .layoutInflater.inflate(R.layout.view_find_friends_search, binding.viewGroup)
        mButtonSearch = mViewSearch!!.findViewById(R.id.button_search)
        mButtonInvite = mViewSearch!!.findViewById(R.id.button_invite)
        mProgressSpinner = mViewSearch!!.findViewById(R.id.progress_spinner)
        mPromptText = mViewSearch!!.findViewById(R.id.text_status)
        mButtonSearch!!.text = getString(R.string.search_contacts)
        mProgressSpinner!!.visibility = View.GONE
        mButtonInvite!!.visibility = View.GONE
        mPromptText!!.text = getString(R.string.find_contact_friends)
        mButtonSearch!!.setOnClickListener { searchIfPermitted() }
    }

    private fun showResults() {
        if (mProfiles.isEmpty()) {
            mPromptText!!.text = getString(R.string.no_matches)
            mProgressSpinner!!.visibility = View.GONE
            mButtonSearch!!.isEnabled = true
            updateInviteButton()
        } else {
            // erase previous views
            binding.viewGroup.removeAllViews()
            mViewResults =
                requireActivity().layoutInflater.inflate(R.layout.view_find_friends_list, binding.viewGroup)
            // Rebinds to the list layout's button, since the old reference belonged to the removed
            // search panel.
            mButtonInvite = mViewResults!!.findViewById(R.id.button_invite)
            mButtonInvite!!.visibility = View.GONE
            recyclerView = mViewResults?.findViewById(R.id.recyclerView)
            // Tapping a row opens that musician's home screen; the adapter's second callback
            // argument is ignored.
            val adapter = MusicianListAdapter(mProfiles) { profile, _ ->
                MusicianHomeActivity.launchIntentForProfile(requireActivity(), profile)
            }
            recyclerView?.layoutManager = LinearLayoutManager(requireContext())
            recyclerView?.adapter = adapter
            updateInviteButton()
        }
    }

    private fun searchContacts() {
        // hide invite button and disable search button
        mButtonInvite!!.visibility = View.GONE
        mButtonSearch!!.isEnabled = false
        mProgressSpinner!!.visibility = View.VISIBLE
        mPromptText!!.text = getString(R.string.searching)

        // find contacts
        mContacts = AddressBook.getAllContacts(requireContext())
        // One entry per contact, duplicates included; updateInviteButton compares this count with
        // the number of profiles found.
        mEmails = mContacts.map { it.email }

        // perform search
        lifecycleScope.launchWhenResumed {
            when (val result = SearchService().getProfilesByEmail(user, mEmails)) {
                is Result.Success -> {
                    // If the fragment has been detached by the time the result arrives, getString
                    // and the view updates are skipped.
                    if (activity == null) return@launchWhenResumed
                    mProfiles = result.data
                    showResults()
                }
                is Result.Failure -> {
                    if (activity == null) return@launchWhenResumed
                    mProgressSpinner!!.visibility = View.GONE
                    mPromptText!!.text = getString(R.string.no_matches)
                    mButtonSearch!!.isEnabled = true
                }
            }
        }
    }

    private fun searchIfPermitted() {
        // The check is made through PackageManager for this app's own package;
        // requestContactsPermission checks again with ContextCompat before asking.
        val hasPermission = requireContext().packageManager.checkPermission(
            Manifest.permission.READ_CONTACTS, requireContext().packageName,
        )
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            requestContactsPermission()
        } else {
            searchContacts()
        }
    }

    private fun updateInviteButton() {
        // For example, 10 emails and 3 profiles give 7, shown through the plural string. A count
        // of zero or less hides the button.
        val inviteCount = mEmails.size - mProfiles.size
        if (inviteCount > 0) {
            val text = requireContext()
                .resources
                .getQuantityString(R.plurals.invite_friend_count, inviteCount, inviteCount)
            mButtonInvite!!.text = text
            mButtonInvite!!.visibility = View.VISIBLE
        } else {
            mButtonInvite!!.visibility = View.GONE
        }
        // The listener is set on every call, replacing any earlier one on the same button.
        mButtonInvite!!.setOnClickListener { startInviteActivity() }
    }

    private fun startInviteActivity() {
        // find list of contacts not matched in search
        val inviteContacts = arrayListOf<AddressBook.Contact>()
        for (contact in mContacts) {
            var contactFound = false
            for ((_, email) in mProfiles) {
                if (contact.email.equals(email, ignoreCase = true)) {
                    contactFound = true
                    break
                }
            }
            if (!contactFound) inviteContacts.add(contact)
        }

        val intent = Intent(activity, InviteFriendsActivity::class.java)
        val data = ActivityObjectSerializer.serializeAddressbookContactList(inviteContacts)
        // The serialized list of unmatched contacts travels under the "data" extra.
        intent.putExtra("data", data)
        startActivity(intent)
    }

    private fun requestContactsPermission() {
        // early exit in absence of Google Play
        if (!PlayServicesUtils.checkGooglePlayServices(activity)) return
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS)
            != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the value onRequestPermissionsResult looks for.
            requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), 1)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray,
    ) {
        // Only the first result is read because only one permission was requested; after a denial
        // nothing happens until search is tapped again.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            searchContacts()
        }
    }

    companion object
}
