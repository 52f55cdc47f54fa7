/*
 * Holds one exercise's catalog entry as an immutable value: its names, workout modes, muscles,
 * equipment, coaching text, default settings, media state and display flags.
 */
package com.obrenex.shared

/**
 * All properties are val, so changing a flag such as favorite or archived means making a new
 * instance with copy(). Equality and hashing compare every field, lists included.
 */
data class RostamExercise(
    val id: String,
    val name: String,
    val aliases: List<String> = emptyList(),
    val modes: Set<RostamWorkoutMode>,
    val primaryMuscle: String,
    val secondaryMuscles: List<String>,
    val equipment: String,
    val movementPattern: String,
    val difficulty: RostamExerciseDifficulty,
    val description: String,
    val setup: String,
    val execution: String,
    val breathing: String,
    val commonMistakes: String,
    val safety: String,
    val defaults: RostamExerciseDefaults,
    val mediaStatus: RostamExerciseMediaStatus = RostamExerciseMediaStatus.Pending,
    val thumbnailUri: String? = null,
    val demoUri: String? = null,
    val favorite: Boolean = false,
    val recent: Boolean = false,
    val custom: Boolean = false,
    val visibilityLabel: String = "All models",
    val publicDomainFrames: Boolean = false,
    val archived: Boolean = false,
    val tags: List<String> = emptyList(),
)
