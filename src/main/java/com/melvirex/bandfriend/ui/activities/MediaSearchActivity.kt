/*
 * Puts a search field in the toolbar and runs one search per submitted query, showing the loading
 * view and then either the results or the no-results view. Subclasses supply the hint and a
 * suspending resultsFor that turns a query into an adapter. They must call setUpSearchViews from
 * onCreate before any search can run, because search writes straight into those views. Each new
 * search cancels the one before it, so only the latest query's results reach the list.
 */
package com.melvirex.bandfriend.ui.activities

import android.view.Menu
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive

/**
 * What the YouTube and SoundCloud search screens share: a search field in the toolbar, a search on
 * each submit, and the list with its loading and no-results views.
 */
abstract class MediaSearchActivity : MediaPickerActivity() {

    /**
     * These are set only by setUpSearchViews; a search started before that call would throw on
     * these uninitialized properties.
     */
    private lateinit var list: RecyclerView
    private lateinit var loading: View
    private lateinit var noResults: View
    /**
     * The search still running, if any; it is replaced on each submit.
     */
    private var searchJob: Job? = null

    @get:StringRes
    protected abstract val searchHint: Int

    /** Runs the search; the results' adapter, or null when the request failed. */
    protected abstract suspend fun resultsFor(query: String): RecyclerView.Adapter<*>?

    protected fun setUpSearchViews(list: RecyclerView, loading: View, noResults: View) {
        this.list = list
        this.loading = loading
        this.noResults = noResults
        list.layoutManager = LinearLayoutManager(this)

        // Nothing is shown until the first search is submitted.
        loading.visibility = View.GONE
        noResults.visibility = View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        // The safe cast leaves searchView null when the menu has no such item or action view; then
        // no listener is set and no search can start.
        val searchView = menu.findItem(R.id.action_search)?.actionView as SearchView?
        searchView?.let { sv ->
            sv.queryHint = getString(searchHint)
            // Expanded at once so the user can type without first tapping the search icon.
            sv.isIconified = false
            sv.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    search(query)
                    // Clearing focus hides the keyboard so the results are visible.
                    sv.clearFocus()
                    return true
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // A search runs only on submit.
                    return false
                }
            })
        }
        return true
    }

    /**
     * A blank query does nothing. A failed request shows the same no-results view as a search
     * that found nothing.
     */
    private fun search(query: String) {
        if (query.isBlank()) return

        list.adapter = null
        loading.visibility = View.VISIBLE
        noResults.visibility = View.GONE

        // Cancelling first means a slow earlier request cannot overwrite the views after a later
        // one.
        searchJob?.cancel()
        // launchWhenResumed suspends the block while the screen is not resumed, so the views are
        // updated only while it is resumed.
        searchJob = lifecycleScope.launchWhenResumed {
            val adapter = resultsFor(query.trim())
            // A search that was cancelled while resultsFor was running throws here and stops
            // without touching the views.
            ensureActive()

            loading.visibility = View.GONE
            noResults.visibility = if (adapter == null || adapter.itemCount == 0) View.VISIBLE else View.GONE
            list.adapter = adapter
        }
    }
}
