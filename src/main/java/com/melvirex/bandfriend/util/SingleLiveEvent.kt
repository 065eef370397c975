/*
 * setValue raises a shared pending flag, and every observe() registration wraps its observer so it
 * runs only if it can clear that flag. With several observe() observers, each value therefore
 * reaches just one of them.
 */
package com.melvirex.bandfriend.util

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A MutableLiveData that hands each value to observe() observers once: a new observer (after a
 * configuration change, or a fragment view coming back) does not receive the last value again.
 * observeForever observers are not filtered and see every value.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * One flag for all observers, not one per observer.
     */
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Only the first observer to see a pending value consumes it.
        super.observe(owner, Observer { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    /**
     * postValue ends up here on the main thread, so both paths mark the value as pending.
     */
    @MainThread
    override fun setValue(t: T?) {
        // Raised before super.setValue, since that call dispatches to the wrappers right away when
        // observers are active.
        pending.set(true)
        super.setValue(t)
    }
}
