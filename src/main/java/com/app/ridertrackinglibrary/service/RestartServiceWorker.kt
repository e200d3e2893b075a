/*
 * Starts RiderTrackingService as a foreground service from a WorkManager job, then reports the job
 * as successful.
 */
package com.app.ridertrackinglibrary.service

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters

class RestartServiceWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val serviceIntent = Intent(applicationContext, RiderTrackingService::class.java)
        applicationContext.startForegroundService(serviceIntent)
        // Success is returned whenever startForegroundService returns without throwing, so
        // WorkManager does not retry this run.
        return Result.success()
    }
}
