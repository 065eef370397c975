/*
 * Empty handler for the OK button of the Facebook already-linked dialog, so a click only closes
 * it.
 */
package com.melvirex.bandfriend.ui.activities

import android.content.DialogInterface

object FacebookAlreadyLinkedClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {}
}
