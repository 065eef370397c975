/*
 * Shows a list of bands handed in through the launching intent and returns the user's pick to the
 * caller as an activity result. The companion factory serializes the band list into an extra, and
 * onCreate deserializes it and builds a BandListAdapter with the logged-in user's profile. A row
 * tap returns that band, serialized under "band", with RESULT_BAND_SELECTED. The no-match button
 * returns RESULT_NO_MATCH with no data. Without a logged-in user the activity finishes before the
 * list is set up.
 */
package com.melvirex.bandfriend.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.ActivityFoundBandMatchesBinding
import com.melvirex.bandfriend.databinding.RowBandBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.ui.adapters.BandListAdapter
import com.melvirex.bandfriend.ui.viewholder.BandViewHolder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class FoundBandMatchesActivity : Hilt_FoundBandMatchesActivity() {

    private lateinit var binding: ActivityFoundBandMatchesBinding

    @Inject
    lateinit var userRepository: UserRepository
    /**
     * Assigned from EXTRA_BAND_LIST in onCreate and passed unchanged to the adapter.
     */
    private lateinit var bands: List<Band>
    private lateinit var adapter: BandListAdapter
    private lateinit var viewManager: RecyclerView.LayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFoundBandMatchesBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        pushTransition()

        setSupportActionBar(binding.toolbarView.toolbar)
        supportActionBar?.apply {
            setTitle(R.string.activity_title_band_matches_found)
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        if (intent.hasExtra(EXTRA_BAND_LIST)) {
            val serializedBandList = intent.getStringExtra(EXTRA_BAND_LIST)
            bands = ActivityObjectSerializer.deserializeBandList(serializedBandList)
        }

        // Position and row binding are ignored; only the tapped band is serialized into the result
        // bundle before finishing.
        val onItemClick: (Int, RowBandBinding, Band) -> Unit = { _, _, band ->
            val result = Intent()
            val resultInfo = Bundle()
            resultInfo.putString("band", ActivityObjectSerializer.serializeBand(band))
            result.putExtras(resultInfo)
            setResult(RESULT_BAND_SELECTED, result)

            finish()
        }

        viewManager = LinearLayoutManager(this)
        // The adapter needs the user's profile, so with no login the activity finishes and returns
        // early, skipping the RecyclerView and button setup and leaving the default cancelled
        // result.
        adapter = if (userRepository.isLoggedIn()) {
            BandListAdapter(bands, userRepository.user!!.profile, BandViewHolder.LayoutType.GENERIC, onItemClick)
        } else {
            finish() //exit
            return
        }

        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = this@FoundBandMatchesActivity.adapter
        }

        binding.buttonNoMatch.setOnClickListener {
            setResult(RESULT_NO_MATCH)
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        popTransition()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            popTransition()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * No menu items are inflated; only the up action in onOptionsItemSelected is handled.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    companion object {
        /**
         * The values 1 and 2 differ from the platform's RESULT_OK (-1) and RESULT_CANCELED (0), so
         * the caller can tell all four outcomes apart.
         */
        const val RESULT_NO_MATCH = 1
        const val RESULT_BAND_SELECTED = 2
        private const val EXTRA_BAND_LIST = "FoundBandMatchesActivity.EXTRA_BAND_LIST"
        /**
         * Callers build the launch intent with FoundBandMatchesActivity.Intent(context, bands);
         * the inner two-argument call with a Class resolves to the platform constructor.
         */
        fun Intent(context: Context, bands: List<Band>): Intent {
            return Intent(context, FoundBandMatchesActivity::class.java).apply {
                putExtra(EXTRA_BAND_LIST, ActivityObjectSerializer.serializeBandList(bands))
            }
        }
    }
}
