/*
 * Schedules one run of WorkoutSyncWorker through WorkManager. The run waits for any network
 * connection and retries with exponential backoff, starting at 20 seconds.
 */
package com.obrenex.core.workout

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import java.time.Duration

class WorkManagerSyncScheduler(
    private val context: Context
) : WorkoutSyncScheduler {
    override fun enqueue() {
        val request = OneTimeWorkRequestBuilder<WorkoutSyncWorker>()
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, Duration.ofSeconds(20))
            .build()
        // Unique work with KEEP means calling enqueue while a run is pending or running adds no
        // second request.
        WorkManager.getInstance(context).enqueueUniqueWork(
            WorkName,
            ExistingWorkPolicy.KEEP,
            request
        )
    }
}
