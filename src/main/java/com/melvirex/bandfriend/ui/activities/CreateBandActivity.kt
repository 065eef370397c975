/*
 * Confirms the creation of a band profile. The Band arrives serialized in the "band" extra, the
 * prompt shows its name, and two buttons choose public or private before the same add flow runs.
 * That flow shows a ProgressHUD, sends the band through BandService in lifecycleScope and, on
 * success, refreshes the user's profile. Only when both steps succeed does the activity set
 * RESULT_OK and finish; otherwise the HUD reports failure and the screen stays open for another
 * try.
 */
package com.melvirex.bandfriend.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.app.AppRating
import com.melvirex.bandfriend.databinding.ActivityCreateBandBinding
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.BandService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.ui.util.ProgressHUD
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CreateBandActivity : Hilt_CreateBandActivity() {

    // progress
    private var mProgressHUD: ProgressHUD? = null
    /**
     * Deserialized once in onCreate and then changed by the buttons; its isPublic flag must be set
     * before startAddBand sends it.
     */
    private lateinit var mBand: Band

    @Inject
    lateinit var user: User

    private lateinit var binding: ActivityCreateBandBinding

    /** ***************************  */
    /** Lifecycle                    */
    /** ***************************  */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCreateBandBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushTransition()

        // update UI
        val bandObj = intent.getStringExtra("band")
        // Expects the string written by the companion Intent builder under the same key.
        mBand = ActivityObjectSerializer.deserializeBand(bandObj)
        setSupportActionBar(binding.toolbarView.toolbar)
        supportActionBar?.apply {
            title = binding.root.context.getString(R.string.prompt_create_band_profile_title)
            setHomeButtonEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        binding.buttonCreatePublic.setOnClickListener { createPublicBand() }

        binding.buttonCreatePrivate.setOnClickListener { createPrivateBand() }

        binding.textPrompt.text = binding.root.context.getString(
            R.string.prompt_create_band_profile_message,
            mBand.name
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true without inflating any items leaves the options menu empty.
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        popTransition()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                popTransition()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /** ***************************  */
    /** Private                      */
    /** ***************************  */

    private fun createPublicBand() {
        mBand.isPublic = true
        startAddBand()
        // The add runs in a coroutine, so this rating event fires right after the launch, before
        // the service has answered.
        AppRating.eventTriggered(this)
    }

    private fun createPrivateBand() {
        mBand.isPublic = false
        startAddBand()
    }

    private fun startAddBand() {
        mProgressHUD = ProgressHUD.show(
            this, getString(R.string.progress_please_wait),
            false, null
        )

        // The block suspends whenever the activity leaves the resumed state, continues when it
        // resumes, and is cancelled on destroy.
        lifecycleScope.launchWhenResumed {
            when (val response = BandService().addBand(user, mBand)) {
                is Result.Success -> {
                    // If the activity is already closing, the refresh is skipped and the HUD is
                    // left as it is.
                    if (isFinishing) return@launchWhenResumed
                    // refresh profile
                    val refreshed = user.profile.refreshWithCompletion()
                    // A successful add followed by a failed refresh still shows failure, so
                    // RESULT_OK is returned only when both the add and the refresh succeed.
                    if (refreshed) {
                        mProgressHUD?.dismissWithSuccessAfterDelay(getString(R.string.progress_done))
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
                    }
                }
                is Result.Failure -> mProgressHUD?.dismissWithFailureAfterDelay(getString(R.string.progress_failed))
            }
        }
    }

    companion object {
        /**
         * Called as CreateBandActivity.Intent(context, band); the inner Intent call passes a
         * Class, so it resolves to the platform constructor rather than to this function.
         */
        fun Intent(context: Context, band: Band): Intent {
            val intent = Intent(context, CreateBandActivity::class.java)
            intent.putExtra("band", ActivityObjectSerializer.serializeBand(band))
            return intent
        }
    }
}
