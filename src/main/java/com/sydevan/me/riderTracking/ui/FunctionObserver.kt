/*
 * Wraps a lambda as a LiveData Observer whose equality and hash follow the lambda, so one function
 * instance counts as one observer.
 */
package com.sydevan.me.riderTracking.ui

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {

    override fun equals(other: Any?): Boolean {

        if (other is FunctionObserver<*>) return function == other.function

        return false
    }

    override fun hashCode() = function.hashCode()

    override fun onChanged(value: T) = function(value)
}
