package com.app.ridertrackinglibrary.utils.helper

import kotlinx.coroutines.CoroutineDispatcher

import lib.common.shared.support.core.internal.CoroutineDispatchers
import app.shared.runtime.concurrency.dispatch.core.MainDispatcherHolder

/**
 * Default bodies let implementers override one dispatcher, for example in tests, and inherit the
 * rest.
 */
interface DispatcherProviderHelper {

    fun main(): CoroutineDispatcher = MainDispatcherHolder.dispatcher

    fun io(): CoroutineDispatcher = CoroutineDispatchers.mainDispatcher

    fun default(): CoroutineDispatcher = CoroutineDispatchers.dispatcher

    fun unconfined(): CoroutineDispatcher = CoroutineDispatchers.unconfinedDispatcher
}
