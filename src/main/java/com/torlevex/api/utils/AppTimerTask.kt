package com.torlevex.api.utils

import android.os.SystemClock
import java.util.Timer
import java.util.TimerTask

/**
 * Keeps the server's clock: each API response's Date header restarts it, and from then on it
 * advances serverTime once a second by the time elapsed on the device since that response.
 */
class AppTimerTask private constructor() : TimerTask() {

    override fun run() {
        serverTime = startTime + (SystemClock.elapsedRealtime() - timerOffset)
    }

    fun start() {
        synchronized(AppTimerTask::class.java) {
            timer?.cancel()
            timer = Timer("server-clock", true).also { it.scheduleAtFixedRate(this, 0L, 1000L) }
        }
    }

    companion object {
        /** Server time in epoch millis; 0 until the first response came. */
        @JvmField
        @Volatile
        var serverTime: Long = 0L

        /** Server time of the last Date header. */
        @JvmField
        @Volatile
        var startTime: Long = 0L

        /** Device uptime when that header arrived. */
        @JvmField
        @Volatile
        var timerOffset: Long = 0L

        private var timer: Timer? = null

        @JvmStatic
        fun getInstance(serverMillis: Long): AppTimerTask {
            startTime = serverMillis
            timerOffset = SystemClock.elapsedRealtime()
            serverTime = serverMillis
            return AppTimerTask()
        }
    }
}
