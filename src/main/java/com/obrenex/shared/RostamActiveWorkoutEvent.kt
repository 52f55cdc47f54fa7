/*
 * Closed set of actions on an active workout; a `when` over it needs no else branch.
 */
package com.obrenex.shared

sealed interface RostamActiveWorkoutEvent {
    /**
     * Weight and reps carry raw text input, unlike RPE, which is already an Int or null.
     */
    data class WeightChanged(val value: String) : RostamActiveWorkoutEvent
    data class RepsChanged(val value: String) : RostamActiveWorkoutEvent
    data class RpeChanged(val value: Int?) : RostamActiveWorkoutEvent
    data class NoteChanged(val value: String) : RostamActiveWorkoutEvent
    data class AdjustRest(val seconds: Int) : RostamActiveWorkoutEvent
    data object CompleteSet : RostamActiveWorkoutEvent

    data object SkipSet : RostamActiveWorkoutEvent

    data object SkipRest : RostamActiveWorkoutEvent

    data object NextExercise : RostamActiveWorkoutEvent

    data object PreviousExercise : RostamActiveWorkoutEvent
}
