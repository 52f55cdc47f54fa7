/*
 * Contract for workout data: flows expose today's view, the schedule and a per-assignment session
 * snapshot, while suspend commands change session state and report a WorkoutResult instead of
 * throwing. start returns a String on success, and the session commands below it are all addressed
 * by a sessionId.
 */
package com.obrenex.domain.workout

import kotlinx.coroutines.flow.Flow

interface WorkoutRepository {
    val today: Flow<WorkoutToday>
    val schedule: Flow<List<AssignmentProjection>>
    /**
     * The snapshot type is nullable, so collectors must handle a null emission for the assignment.
     */
    fun observeSession(assignmentId: String): Flow<WorkoutSessionSnapshot?>
    suspend fun activateScope(membershipId: String?)
    suspend fun refresh(): WorkoutResult<Unit>
    suspend fun synchronize(): WorkoutResult<Unit>
    suspend fun start(assignmentId: String, deviceId: String): WorkoutResult<String>
    /**
     * The operationId is passed in by the caller rather than made here, and each mutation that
     * takes one receives its own.
     */
    suspend fun completeSet(sessionId: String, exerciseId: String, setIndex: Int, weightKg: Double?, reps: Int?, rpe: Int?, operationId: String): WorkoutResult<Unit>
    suspend fun skipSet(sessionId: String, exerciseId: String, setIndex: Int, operationId: String): WorkoutResult<Unit>
    suspend fun skipExercise(sessionId: String, exerciseId: String, operationId: String): WorkoutResult<Unit>
    suspend fun addEvent(sessionId: String, type: String, exerciseId: String?, note: String?, operationId: String): WorkoutResult<Unit>
    suspend fun pause(sessionId: String): WorkoutResult<Unit>
    suspend fun pauseRest(sessionId: String): WorkoutResult<Unit>
    suspend fun resumeRest(sessionId: String): WorkoutResult<Unit>
    /**
     * Accepts null as well as a millisecond timestamp for the rest end.
     */
    suspend fun setRestEnd(sessionId: String, endsAtMillis: Long?): WorkoutResult<Unit>
    suspend fun finish(sessionId: String, partial: Boolean, operationId: String): WorkoutResult<Unit>
    suspend fun updatePosition(sessionId: String, exerciseIndex: Int): WorkoutResult<Unit>
}
