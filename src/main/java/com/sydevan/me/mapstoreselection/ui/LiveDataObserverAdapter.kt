/*
 * Wraps a one-argument Kotlin function as a LiveData Observer and passes each value through
 * unchanged. Equality and hashing follow the wrapped function, so two adapters around the same
 * function count as one observer.
 */
package com.sydevan.me.mapstoreselection.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LiveDataObserverAdapter(private val callback: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        callback.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = callback

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) return false
        if (other !is FunctionAdapter) return false
        return callback == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = callback.hashCode()
}
