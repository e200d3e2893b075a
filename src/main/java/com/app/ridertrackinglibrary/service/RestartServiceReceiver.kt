/*
 * Starts RiderTrackingService as a foreground service when the device finishes booting or when a
 * broadcast with the action "ACTION_RESTART_SERVICE" arrives.
 */
package com.app.ridertrackinglibrary.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class RestartServiceReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Any other action, or a null intent, is ignored.
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED || intent?.action == "ACTION_RESTART_SERVICE") {
            val serviceIntent = Intent(context, RiderTrackingService::class.java)
            context?.startForegroundService(serviceIntent)
        }
    }
}
