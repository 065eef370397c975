/*
 * Autocomplete field whose typing never filters the suggestions and whose threshold check always
 * passes, so input length never holds back the dropdown.
 */
package com.melvirex.bandfriend.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

class InstantAutoCompleteTextView : AppCompatAutoCompleteTextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    /**
     * Skipping super leaves the adapter's list unfiltered.
     */
    override fun performFiltering(text: CharSequence?, keyCode: Int) {
        // do nothing
    }

    override fun enoughToFilter(): Boolean {
        return true // don't compare threshold
    }
}
