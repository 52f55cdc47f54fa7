/*
 * Holds one exercise as prescribed inside a program: its catalog link, muscles, equipment, mode,
 * section and position, plus the sets, target, load, rest and effort values.
 */
package com.obrenex.domain.program

import com.obrenex.domain.exercise.WorkoutMode

/**
 * New instances default to mandatory, substitutable and ungrouped (groupId and groupType null);
 * weightKg, tempo, rpe, rir and notes may be null but have no default.
 */
data class ProgramExercise(
    val id: String,
    val catalogExerciseId: String,
    val name: String,
    val primaryMuscle: String,
    val secondaryMuscles: List<String>,
    val equipment: String,
    val mode: WorkoutMode,
    val section: WorkoutSection,
    val position: Int,
    val sets: Int,
    val target: String,
    val weightKg: Double?,
    val restSeconds: Int,
    val tempo: String?,
    val rpe: Int?,
    val rir: Int?,
    val notes: String?,
    val sectionId: String = "",
    val mandatory: Boolean = true,
    val allowSubstitution: Boolean = true,
    val groupId: String? = null,
    val groupType: ExerciseGroupType? = null
)
