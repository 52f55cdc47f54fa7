package com.obrenex.domain.program

import java.time.LocalDate

/**
 * startDate defaults to today's system-clock date when built. Example: 3 sets with 90 s rest count
 * 2 minutes each, so 6, raised to 10.
 */
data class ProgramDraft(
    val id: String,
    val name: String,
    val description: String,
    val goal: String,
    val difficulty: String,
    val durationWeeks: Int,
    val workoutDayName: String,
    val status: ProgramStatus,
    val version: Int,
    val updatedAtMillis: Long,
    val exercises: List<ProgramExercise>,
    val startDate: LocalDate = LocalDate.now(),
    val endDate: LocalDate? = null,
    val phases: List<ProgramPhase> = emptyList(),
) {
    // Each set counts its rest rounded to whole minutes (at least one); a non-empty program takes at least 10 minutes.
    val estimatedMinutes: Int
        get() = exercises.sumOf { exercise -> exercise.sets * ((exercise.restSeconds + 45) / 60).coerceAtLeast(1) }
            .coerceAtLeast(if (exercises.isEmpty()) 0 else 10)
}
