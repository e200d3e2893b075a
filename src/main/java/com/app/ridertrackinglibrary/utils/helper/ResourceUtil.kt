/*
 * Keeps the application context so string resources can be read without passing a Context around;
 * init must run before either getString, which otherwise throws IllegalStateException.
 */
package com.app.ridertrackinglibrary.utils.helper

import android.content.Context

object ResourceUtil {
    private var appContext: Context? = null

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    fun getString(resId: Int): String {
        return appContext?.getString(resId)
            ?: throw IllegalStateException("ResourceUtil is not initialized")
    }

    fun getString(resId: Int, vararg formatArgs: Any): String {
        return appContext?.getString(resId, *formatArgs)
            ?: throw IllegalStateException("ResourceUtil is not initialized")
    }
}
