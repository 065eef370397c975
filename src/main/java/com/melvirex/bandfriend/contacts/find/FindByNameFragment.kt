/*
 * Searches profiles by a typed name and shows the matches in a paged list, with a loading row
 * beneath it. A search starts from the keyboard's search action or the search button and calls the
 * view model's loadFirstPage. The view model's profiles LiveData feeds the paged adapter, and its
 * loadingState decides whether the footer spinner, the full loading view or the no-results view is
 * shown. A tapped profile goes to the ResultListener, or opens MusicianHomeActivity when no
 * listener is set.
 */
package com.melvirex.bandfriend.contacts.find

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.paging.PagedList
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.FragmentFindBynameBinding
import com.melvirex.bandfriend.datasource.LoadingState
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.profile.musician.MusicianHomeActivity
import com.melvirex.bandfriend.search.dataSource.MusicianPagedListAdapter
import com.melvirex.bandfriend.ui.adapters.LoadingProgressListAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FindByNameFragment : Hilt_FindByNameFragment(R.layout.fragment_find_byname) {

    interface ResultListener {
        fun onProfileSelected(profile: Profile)
    }

    private val binding by viewBinding(FragmentFindBynameBinding::bind)
    private val viewModel: FindByNameViewModel by viewModels()

    // Listener for result
    private var mListener: ResultListener? = null

    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var viewAdapter: MusicianPagedListAdapter
    private lateinit var loadingProgressListAdapter: LoadingProgressListAdapter

    // When search result is clicked and if listener is available
    // to communicate the result to parent activity or fragment.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement ResultListener. Otherwise attaching fails with a
        // ClassCastException that names the context.
        mListener = try {
            context as ResultListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement ResultListener")
        }
    }

    //---------------------
    // Initialize view
    //---------------------
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewManager = LinearLayoutManager(requireContext())
        binding.recyclerView.also {
            it.setHasFixedSize(true)
            it.layoutManager = viewManager
            // Profiles are added before the loading adapter, so the spinner row always sits below
            // the last loaded profile.
            it.adapter = createConcatAdapter()
        }
        binding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
            setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.list_item_divider)!!)
        })

        viewModel.profiles.observe(viewLifecycleOwner) {
            submitProfiles(it)
        }

        // Loading state
        viewModel.loadingState.observe(viewLifecycleOwner) {
            updateLoadingState(it)
        }
        // Both overlay views start hidden and are only shown once a loading state arrives.
        binding.loadingView.root.visibility = View.GONE
        binding.noResultsView.root.visibility = View.GONE

        // Edit view
        binding.discoverEditName.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
                performSearch()
                true
            } else {
                false
            }
        }

        binding.buttonSearch.setOnClickListener { v ->
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
            performSearch()
        }
    }

    private fun createConcatAdapter(): ConcatAdapter {
        // The adapter passes the clicked position too, but openProfile does not use it.
        viewAdapter = MusicianPagedListAdapter { profile, position -> openProfile(profile, position) }
        loadingProgressListAdapter = LoadingProgressListAdapter()
        val adapter= ConcatAdapter()

        adapter.addAdapter(viewAdapter)
        adapter.addAdapter(loadingProgressListAdapter)

        return adapter
    }

    /**
     * The host listener takes precedence. MusicianHomeActivity is launched only when mListener is
     * null.
     */
    private fun openProfile(profile: Profile, position: Int) {
        if(mListener != null) {
            mListener?.onProfileSelected(profile)
        } else {
            MusicianHomeActivity.launchIntentForProfile(requireActivity(), profile)
        }
    }

    private fun submitProfiles(list: PagedList<Profile>?) {
        viewAdapter.submitList(list)
    }

    private fun updateLoadingState(state: LoadingState) {
        // A list that has not been delivered yet counts as empty, so the first load shows the full
        // loading view.
        val listIsEmpty = viewModel.profiles.value?.isEmpty() ?: true
        // Once loading finishes, the footer spinner is turned off and the no-results view appears
        // only if nothing was loaded.
        if(!state.isLoading) {
            loadingProgressListAdapter.isEnabled = false
            binding.loadingView.root.visibility = View.GONE
            binding.noResultsView.root.visibility = if(listIsEmpty) View.VISIBLE else View.GONE
        } else if(state.isFirstPage) {
            if(listIsEmpty) {
                binding.loadingView.root.visibility = View.VISIBLE
                binding.noResultsView.root.visibility = View.GONE
            }
        } else {
            // Loading a later page shows the footer spinner under the existing rows instead of the
            // overlays.
            loadingProgressListAdapter.isEnabled = true
            binding.loadingView.root.visibility = View.GONE
            binding.noResultsView.root.visibility = View.GONE
        }

        // The options menu is rebuilt after every state change so the host can reflect the new
        // loading state.
        activity?.invalidateOptionsMenu()
    }

    override fun onResume() {
        super.onResume()
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is forced open on every resume, so the user can type straight away. onPause
        // hides it again.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    override fun onPause() {
        super.onPause()
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(requireView().windowToken, 0)
    }

    private fun performSearch() {
        val name = binding.discoverEditName.text.toString()
        // Only fully empty text is ignored. The text is not trimmed, so a name of spaces still
        // starts a search.
        if(name.isEmpty()) return

        viewModel.loadFirstPage(name)
    }
}
