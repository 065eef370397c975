/*
 * Callbacks reporting update availability and whether updating succeeded or failed.
 */
package com.melvirex.bandfriend.updater

interface IUpdateListener {
    fun onIsUpdateAvailable(available: Boolean)
    fun onUpdateSuccessfull()
    fun onUpdateFailed()
}
