package com.app.ridertrackinglibrary.utils.helper

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData for one-off events. Plain observe() works as usual; observeSingleEvent() hands each
 * value to its observer once, so an event is not delivered again when the screen subscribes anew
 * (after a configuration change, for example).
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    fun observeSingleEvent(owner: LifecycleOwner, observer: (T) -> Unit) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer(value)
            }
        }
    }
}
