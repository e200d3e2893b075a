package com.pelrolia.sdk.util

import android.util.Log

class AppUtil {
    companion object {
        private const val TAG = "LoyaltySdk"

        /** Logs an exception that the loyalty part caught and carried on from. */
        fun logException(e: Exception) {
            Log.e(TAG, e.message ?: e.javaClass.simpleName, e)
        }
    }
}
