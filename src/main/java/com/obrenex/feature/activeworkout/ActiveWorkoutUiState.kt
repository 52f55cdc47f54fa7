/*
 * Holds the active-workout screen state and derives the current exercise, the rest countdown and
 * the set to work on next from the session snapshot; the countdown only moves when a copy with a
 * newer nowMillis is made.
 */
package com.obrenex.feature.activeworkout

import com.obrenex.domain.workout.ExercisePrescription
import com.obrenex.domain.workout.SetStatus
import com.obrenex.domain.workout.WorkoutSessionSnapshot

data class ActiveWorkoutUiState(
    val loading: Boolean = true,
    val session: WorkoutSessionSnapshot? = null,
    val weight: String = "",
    val reps: String = "",
    val rpe: Int? = null,
    val note: String = "",
    val nowMillis: Long = System.currentTimeMillis(),
    val message: String? = null,
    val leaseConflict: String? = null,
    /** Працюємо або редагуємо цю позицію (0..sets-1). */
    val selectedSetIndex: Int? = null,
) {
    val exercise: ExercisePrescription?
        get() = session?.assignment?.exercises?.getOrNull(session.currentExerciseIndex)

    val restSecondsRemaining: Int
        get() {
            // A paused rest shows its frozen seconds and ignores the end time.
            session?.restPausedSeconds?.let { return it }
            val end = session?.restEndsAtMillis ?: return 0
            // A past end time clamps to 0, and division truncates, so 4500 ms left shows 4.
            return ((end - nowMillis).coerceAtLeast(0) / 1000).toInt()
        }

    val restPaused: Boolean get() = session?.restPausedSeconds != null

    val nextSetIndex: Int
        get() {
            val ex = exercise ?: return 0
            val ids = ex.exerciseId ?: return 0
            val byIndex = session?.logs?.filter { it.exerciseId == ids }?.associateBy { it.setIndex } ?: emptyMap()
            // An explicit selection overrides the search for the first pending set.
            selectedSetIndex?.let { return it }
            // Returns the first set with no log or a Pending status; when every set is done, the
            // last index, or 0 when sets is null.
            for (i in 0 until (ex.sets ?: 0)) {
                val log = byIndex[i]
                if (log?.status == null || log?.status == SetStatus.Pending) return i
            }
            return (ex.sets ?: 1) - 1
        }
}
