/*
 * Holds one workout session's state and derives progress by comparing logged completed sets
 * against the total sets its assignment prescribes.
 */
package com.obrenex.domain.workout

data class WorkoutSessionSnapshot(
    val sessionId: String,
    val assignment: AssignmentProjection,
    val status: SessionStatus,
    val startedAtMillis: Long,
    val completedAtMillis: Long?,
    val currentExerciseIndex: Int,
    val restEndsAtMillis: Long?,
    val restPausedSeconds: Int?,
    val logs: List<SetLog>,
    val events: List<WorkoutEvent>,
    val leaseDeviceId: String,
    val leaseExpiresAtMillis: Long,
) {
    val completedSets: Int
        get() = logs.count { it.status == SetStatus.Completed }

    val prescribedSets: Int
        get() = assignment.exercises.sumOf { it.sets }

    val completionPercent: Int
        get() = if (prescribedSets == 0) 0 else completedSets * 100 / prescribedSets
}
