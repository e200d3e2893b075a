package com.app.ridertrackinglibrary.utils

// Logging is disabled: every message is discarded.
object AppLogger {

    /**
     * Intentionally empty so every call is discarded.
     */
    fun d(tag: String, message: String) {
    }

    fun e(tag: String, message: String, throwable: Throwable? = null) {
    }

    fun v(tag: String, message: String) {
    }

    fun i(tag: String, message: String) {
    }
}
