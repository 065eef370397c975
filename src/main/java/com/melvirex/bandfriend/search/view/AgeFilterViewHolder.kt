/*
 * Binds an age-range search filter to two seek bars and their labels, and writes each slider move
 * back into the filter's minAge and maxAge. bind sets the title, thumb positions and labels from
 * the filter, then attaches both listeners. Each listener keeps its thumb from crossing the other
 * and refreshes both labels through updateAgeLabels.
 */
package com.melvirex.bandfriend.search.view

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.search.adapter.SearchPreferenceAdapter
import com.melvirex.bandfriend.search.model.interfaces.SearchFilterAge
import com.melvirex.bandfriend.search.model.types.SearchFilterType

class AgeFilterViewHolder(val view: View, val filter: SearchFilterAge): SearchPreferenceAdapter.BaseViewHolder<SearchFilterType>(view) {

    private val textViewMinAge: TextView = view.findViewById(R.id.textViewMinAge)
    private val textViewMaxAge: TextView = view.findViewById(R.id.textViewMaxAge)
    private val textViewTitle: TextView = view.findViewById(R.id.textViewTitle)
    private val seekBarMinAge: AppCompatSeekBar = view.findViewById(R.id.seekBarMinAge)
    private val seekBarMaxAge: AppCompatSeekBar = view.findViewById(R.id.seekBarMaxAge)

    override fun bind(item: SearchFilterType?) {
        textViewTitle.text = filter.defaultTitle()

        // Seek bars cover ages 13 to 65
        seekBarMinAge.max = 52
        // Progress is age minus 13, so a minAge of 20 puts the thumb at 7, and a max of 52
        // corresponds to age 65.
        seekBarMinAge.progress = filter.minAge - 13
        // The bottom age, 13, means no lower limit, so the label shows the none string instead of
        // a number.
        if (filter.minAge == 13) {
            textViewMinAge.text = textViewMinAge.context.getString(R.string.search_filter_none)
        } else {
            textViewMinAge.text = filter.minAge.toString()
        }

        seekBarMaxAge.max = 52
        seekBarMaxAge.progress = filter.maxAge - 13
        if (filter.maxAge == 65) {
            textViewMaxAge.text = textViewMaxAge.context.getString(R.string.search_filter_none)
        } else {
            // Below 65 the label is read back from the bar. For example, a maxAge of 40 gives
            // progress 27 and the label 40.
            textViewMaxAge.text = (seekBarMaxAge.progress + 13).toString()
        }

        // The listeners are attached only after both bars are positioned, so the progress
        // assignments above don't run these new handlers.
        attachMinAgeListener()

        seekBarMaxAge.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The max thumb can't go below the min thumb. With min progress 7, dragging max to
                // 3 resets it to 7, which stores maxAge 20. The reset fires this handler again
                // with the clamped value.
                if (progress < seekBarMinAge.progress) seekBar?.progress = seekBarMinAge.progress
                if (seekBar != null) {
                    filter.maxAge = seekBar.progress + 13
                    updateAgeLabels()
                }
            }
        })
    }

    private fun attachMinAgeListener() {
        seekBarMinAge.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // This mirrors the max clamp, so after a move minAge stays at or below maxAge.
                if (progress > seekBarMaxAge.progress) seekBar?.progress = seekBarMaxAge.progress
                if (seekBar != null) {
                    filter.minAge = seekBar.progress + 13
                    updateAgeLabels()
                }
            }
        })
    }

    /**
     * Both listeners call this, so every move refreshes both labels using the same none rules as
     * bind.
     */
    private fun updateAgeLabels() {
        if (filter.minAge == 13) {
            textViewMinAge.text = textViewMinAge.context.getString(R.string.search_filter_none)
        } else {
            textViewMinAge.text = filter.minAge.toString()
        }

        if (filter.maxAge == 65) {
            textViewMaxAge.text = textViewMaxAge.context.getString(R.string.search_filter_none)
        } else {
            textViewMaxAge.text = (seekBarMaxAge.progress + 13).toString()
        }
    }
}
