/*
 * Holds one workout session's stored state: current exercise index, rest timer, and a device lease
 * with its expiry.
 */
package com.obrenex.core.workout

data class WorkoutSessionEntity(
    val sessionId: String,
    val assignmentId: String,
    val projectionId: String,
    val status: String,
    val startedAt: Long,
    val completedAt: Long?,
    val currentExerciseIndex: Int,
    val restEndsAt: Long?,
    val restPausedSeconds: Int?,
    val leaseDeviceId: String,
    val leaseExpiresAt: Long,
)
