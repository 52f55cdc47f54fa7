/*
 * Declares one call that requests a workout sync, with no result returned.
 */
package com.obrenex.core.workout

interface WorkoutSyncScheduler {
    fun enqueue()
}
