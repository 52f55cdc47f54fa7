/*
 * Holds the active workout screen's state, with weight and reps kept as raw text. The current
 * exercise is derived from the session's index and is null when there is no session or the index
 * is out of range.
 */
package com.obrenex.shared

data class RostamActiveWorkoutState(
    val loading: Boolean = true,
    val session: RostamActiveSession? = null,
    val weight: String = "",
    val reps: String = "",
    val rpe: Int? = null,
    val note: String = "",
    val message: String? = null,
    val leaseConflict: String? = null,
    val nextSetIndex: Int = 0,
    val restSecondsRemaining: Int = 0,
    val restPaused: Boolean = false,
) {
    val exercise: RostamActiveExercise? get() = session?.let { it.exercises.getOrNull(it.currentExerciseIndex) }
}
