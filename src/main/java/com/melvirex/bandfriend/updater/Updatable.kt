/*
 * Contract for checking for and applying updates; callers may pass null listeners.
 */
package com.melvirex.bandfriend.updater

interface Updatable {
    fun checkForUpdate(listener: IUpdateListener?)
    fun update(force: Boolean, listener: IUpdateListener?)
    fun needsUpdate()
}
