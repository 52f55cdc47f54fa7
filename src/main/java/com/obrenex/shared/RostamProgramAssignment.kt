/*
 * Describes one workout placed on a date and week, with its display labels, estimated minutes,
 * optional coach note and exercises.
 */
package com.obrenex.shared

data class RostamProgramAssignment(
    val id: String,
    val dateKey: String,
    val weekKey: String,
    val weekdayLabel: String,
    val monthDayLabel: String,
    val name: String,
    val estimatedMinutes: Int,
    val coachNote: String?,
    val exercises: List<RostamProgramExercise>
)
