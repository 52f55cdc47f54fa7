/*
 * Bundles one date's optional assignment and session with sync state, pending operation count and
 * last error.
 */
package com.obrenex.domain.workout

import java.time.LocalDate

data class WorkoutToday(
    val date: LocalDate,
    val assignment: AssignmentProjection?,
    val session: WorkoutSessionSnapshot?,
    val sync: SyncIndicator,
    val pendingOperations: Int,
    val lastError: String?,
)
