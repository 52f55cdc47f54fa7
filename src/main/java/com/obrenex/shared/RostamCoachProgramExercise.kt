/*
 * Holds one exercise of a coach program as an immutable value: its catalog exercise, section, set
 * count and target, optional weight, tempo and effort values, substitution rules and optional
 * group membership.
 */
package com.obrenex.shared

data class RostamCoachProgramExercise(
    val id: String,
    val catalogExerciseId: String,
    val name: String,
    val primaryMuscle: String,
    val section: RostamWorkoutSection,
    val sets: Int,
    val target: String,
    val weightKg: Double?,
    val restSeconds: Int,
    val tempo: String?,
    val rpe: Int?,
    val rir: Int?,
    val notes: String?,
    val mandatory: Boolean,
    val allowSubstitution: Boolean,
    val groupId: String?,
    val groupType: RostamExerciseGroupType?,
)
