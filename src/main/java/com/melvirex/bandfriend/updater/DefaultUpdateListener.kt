/*
 * IUpdateListener whose callbacks all do nothing; subclasses override only the ones they need.
 */
package com.melvirex.bandfriend.updater

open class DefaultUpdateListener : IUpdateListener {
    override fun onIsUpdateAvailable(available: Boolean) {
        /* stub */
    }

    override fun onUpdateSuccessfull() {
        /* stub */
    }

    override fun onUpdateFailed() {
        /* stub */
    }
}
