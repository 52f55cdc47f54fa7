/*
 * Runs the repository's synchronize call as background work and turns its outcome into a
 * WorkManager result.
 */
package com.obrenex.core.workout

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.obrenex.domain.workout.WorkoutRepository
import com.obrenex.domain.workout.WorkoutResult
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class WorkoutSyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted parameters: WorkerParameters,
    private val repository: WorkoutRepository,
) : CoroutineWorker(context, parameters) {
    /**
     * Success ends the run; a lease conflict always ends in failure, with no retry.
     */
    override suspend fun doWork(): Result = when (val result = repository.synchronize()) {
        is WorkoutResult.Success -> Result.success()
        is WorkoutResult.Failure -> when {
            // Only a failure marked retryable asks WorkManager to run the work again later; other
            // failures stop it.
            result.retryable -> Result.retry()
            else -> Result.failure()
        }
        is WorkoutResult.LeaseConflict -> Result.failure()
    }
}
