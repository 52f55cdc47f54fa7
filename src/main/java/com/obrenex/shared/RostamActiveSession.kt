/*
 * Immutable snapshot of a workout in progress: its exercises, which one is current, set progress
 * counts and logged sets.
 */
package com.obrenex.shared

data class RostamActiveSession(
    val assignmentName: String,
    val targetMuscles: List<String>,
    val exercises: List<RostamActiveExercise>,
    val currentExerciseIndex: Int,
    val status: RostamSessionStatus,
    val completedSets: Int,
    val prescribedSets: Int,
    val completionPercent: Int,
    val logs: List<RostamActiveSetLog>,
)
