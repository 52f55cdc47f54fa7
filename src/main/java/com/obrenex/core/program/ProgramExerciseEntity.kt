/*
 * Immutable record of twenty-three exercise properties; data-class equals, hashCode and copy use
 * every one of them.
 */
package com.obrenex.core.program

/**
 * Seven properties are nullable (weightKg, tempo, rpe, rir, notes, groupId, groupType); every
 * other one must be supplied non-null.
 */
data class ProgramExerciseEntity(
    val id: String,
    val programId: String,
    val catalogExerciseId: String,
    val name: String,
    val primaryMuscle: String,
    val secondaryMuscles: String,
    val equipment: String,
    val mode: String,
    val section: String,
    val position: Int,
    val sets: Int,
    val target: String,
    val weightKg: Double?,
    val restSeconds: Int,
    val tempo: String?,
    val rpe: Int?,
    val rir: Int?,
    val notes: String?,
    val sectionId: String,
    val mandatory: Boolean,
    val allowSubstitution: Boolean,
    val groupId: String?,
    val groupType: String?
)
