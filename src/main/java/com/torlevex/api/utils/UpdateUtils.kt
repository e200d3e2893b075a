package com.torlevex.api.utils

import androidx.lifecycle.MutableLiveData
import com.torlevex.api.model.base.Event

/**
 * Passes the server's update status (the X-skip response header: "1" an update is required, "2"
 * one is available) to the screen that registered for it.
 */
object UpdateUtils {
    private var updateEvents: MutableLiveData<Event<String>>? = null

    @JvmStatic
    fun initUpdateUtils(events: MutableLiveData<Event<String>>?) {
        updateEvents = events
    }

    @JvmStatic
    fun setUpdateStatus(status: String?) {
        if (status.isNullOrEmpty()) return
        updateEvents?.postValue(Event(status))
    }
}
