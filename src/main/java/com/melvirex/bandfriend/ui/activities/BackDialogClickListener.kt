/*
 * Dialog click listener whose handler is empty, so a click runs no extra code.
 */
package com.melvirex.bandfriend.ui.activities

import android.content.DialogInterface

object BackDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {}
}
