/*
 * Runs checks and updates over four controllers one at a time: each pass fills a fresh list in a
 * fixed order, removes its head, and moves on only from inside that updater's listener callback.
 * Each pass has a busy flag that makes repeat calls return without any callback until the pass
 * ends.
 */
package com.melvirex.bandfriend.controller

import com.melvirex.bandfriend.updater.DefaultUpdateListener
import com.melvirex.bandfriend.updater.IUpdateListener
import com.melvirex.bandfriend.updater.Updatable
import javax.inject.Inject

class UpdateController
@Inject constructor(
    private val musicStyleController: MusicStyleController,
    private val instrumentController: InstrumentController,
    private val skillLevelController: SkillLevelController,
    private val interestController: InterestController,
) {
    
    // Queue for the check pass; every checkForUpdate call fills it before reading, since reading a
    // lateinit before assignment throws.
    private lateinit var checkUpdaters: MutableList<Updatable>
    private var isCheckingForUpdate = false
    private var isUpdating = false
    private var updaters: MutableList<Updatable>? = null
    
    fun checkForUpdate(listener: IUpdateListener) {
        // A call during a running check returns without ever calling its listener; only the first
        // caller hears the result.
        if (isCheckingForUpdate) return
        
        checkUpdaters = mutableListOf(
            musicStyleController, instrumentController, skillLevelController, interestController,
        )
        isCheckingForUpdate = true
        
        checkNextUpdater(listener)
    }
    
    // Asks each updater in turn and stops at the first one reporting an available update.
    private fun checkNextUpdater(listener: IUpdateListener) {
        // Reached only after all four answered false, so false means none has an update.
        if (checkUpdaters.isEmpty()) {
            isCheckingForUpdate = false
            listener.onIsUpdateAvailable(false)
        } else {
            checkUpdaters.removeAt(0).checkForUpdate(object : DefaultUpdateListener() {
                override fun onIsUpdateAvailable(available: Boolean) {
                    if (available) {
                        isCheckingForUpdate = false
                        listener.onIsUpdateAvailable(available)
                    } else {
                        checkNextUpdater(listener)
                    }
                }
            })
        }
    }
    
    // With force set, needsUpdate is called on every updater first; each is still updated only if
    // its own check then reports an update.
    fun update(force: Boolean, listener: IUpdateListener?) {
        if (isUpdating) return
        isUpdating = true
        
        updaters = mutableListOf(
            musicStyleController, instrumentController, skillLevelController, interestController,
        )
        
        if (force) {
            updaters!!.forEach { it.needsUpdate() }
        }
        updateNext(listener)
    }
    
    // Updates the remaining updaters one after another; a failure stops the chain.
    private fun updateNext(listener: IUpdateListener?) {
        when {
            updaters!!.isEmpty() -> {
                isUpdating = false
                listener?.onUpdateSuccessfull()
            }
            else -> {
                // Each updater is checked first: if only the instrument controller reports an
                // update, just it gets update(false, ...) and the other three are skipped.
                val updatable = updaters!!.removeAt(0)
                updatable.checkForUpdate(object : DefaultUpdateListener() {
                    override fun onIsUpdateAvailable(available: Boolean) {
                        when {
                            available -> updatable.update(false, object : DefaultUpdateListener() {
                                override fun onUpdateSuccessfull() {
                                    // Continuing from this callback means the next updater starts
                                    // only after this one succeeds.
                                    updateNext(listener)
                                }
                                override fun onUpdateFailed() {
                                    // The chain stops here; isUpdating is cleared before notifying,
                                    // so later update calls run again.
                                    isUpdating = false
                                    listener?.onUpdateFailed()
                                }
                            })
                            else -> updateNext(listener)
                        }
                    }
                })
            }
        }
    }
}
