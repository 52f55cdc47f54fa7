/*
 * Immutable value for one workout; equality compares every field, including the muscle list.
 */
package com.obrenex.shared

data class RostamTodayWorkout(
    val id: String,
    val name: String,
    val targetMuscles: List<String>,
    val estimatedMinutes: Int,
    val exerciseCount: Int,
    val status: RostamWorkoutStatus,
)
