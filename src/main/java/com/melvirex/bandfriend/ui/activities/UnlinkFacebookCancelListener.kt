/*
 * Dialog button listener that cancels the dialog, leaving Facebook linked.
 */
package com.melvirex.bandfriend.ui.activities

import android.content.DialogInterface

internal object UnlinkFacebookCancelListener : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        di.cancel()
    }
}
