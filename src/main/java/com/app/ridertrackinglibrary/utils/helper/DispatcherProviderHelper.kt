/*
 * Supplies coroutine dispatchers through default methods, so an implementer can override any one
 * to return a different dispatcher.
 */
package com.app.ridertrackinglibrary.utils.helper

import kotlinx.coroutines.CoroutineDispatcher

import kotlinx.coroutines.Dispatchers

interface DispatcherProviderHelper {

    fun main(): CoroutineDispatcher = Dispatchers.Main

    fun io(): CoroutineDispatcher = Dispatchers.IO

    fun default(): CoroutineDispatcher = Dispatchers.Default

    fun unconfined(): CoroutineDispatcher = Dispatchers.Unconfined
}
