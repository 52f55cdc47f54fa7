/*
 * Summarises one workout: id, name, target muscles, minutes, exercise count and its current
 * WorkoutStatus.
 */
package com.obrenex.core.model

data class TodayWorkout(
    val id: String,
    val name: String,
    val targetMuscles: List<String>,
    val estimatedMinutes: Int,
    val exerciseCount: Int,
    val status: WorkoutStatus,
)
