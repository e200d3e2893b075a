package com.app.ridertrackinglibrary.utils

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Ticks on the main thread: the first tick runs right after start, then every delayMills, which
 * defaults to 30000.
 */
class MinuteTimer(private var callback: TimerCallback? = null, private val delayMills: Long = RiderAppConstants.TimerDelaysInMilli.SEC_30) {

    /**
     * Counting form: onMinuteChange gets the whole minutes passed since the timer was made, on
     * every tick (the first one right after start, then every initialMinuteDelay).
     */
    constructor(onMinuteChange: (Int) -> Unit, initialMinuteDelay: Long) : this(null, initialMinuteDelay) {
        val createdAt = SystemClock.elapsedRealtime()
        callback = object : TimerCallback {
            override fun onMinuteTick() {
                onMinuteChange(((SystemClock.elapsedRealtime() - createdAt) / 60000L).toInt())
            }
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    private var isRunning = false

    interface TimerCallback {
        fun onMinuteTick()
    }

    private val runnable = object : Runnable {
        override fun run() {
            // The check stops a tick that is already queued when stop runs.
            if (isRunning) {
                callback?.onMinuteTick()
                handler.postDelayed(this, delayMills) // Run again after delayMills
            }
        }
    }


    fun start() {
        // Guards against double-posting, which would create two parallel tick chains.
        if (!isRunning) {
            isRunning = true
            handler.post(runnable)
        }
    }

    /**
     * Clearing the callback makes the timer single-use: after stop, a later start ticks with
     * nothing to notify.
     */
    fun stop() {
        isRunning = false
        handler.removeCallbacks(runnable)
        this.callback = null
    }

}
