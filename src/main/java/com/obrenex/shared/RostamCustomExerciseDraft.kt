/*
 * Holds every editable field of a custom exercise as an immutable data class, so changes go
 * through the generated copy(); every property has a default, so a blank draft needs no arguments.
 */
package com.obrenex.shared

/**
 * A fresh draft starts with a null id, empty text and lists, Gym mode, Beginner difficulty and
 * AllModels visibility, and no thumbnail or demo. Nothing here checks visibleModelIds against the
 * visibility value.
 */
data class RostamCustomExerciseDraft(
    val id: String? = null,
    val name: String = "",
    val aliases: List<String> = emptyList(),
    val mode: RostamWorkoutMode = RostamWorkoutMode.Gym,
    val primaryMuscle: String = "",
    val secondaryMuscles: List<String> = emptyList(),
    val equipment: String = "",
    val movementPattern: String = "",
    val difficulty: RostamExerciseDifficulty = RostamExerciseDifficulty.Beginner,
    val description: String = "",
    val setup: String = "",
    val execution: String = "",
    val breathing: String = "",
    val commonMistakes: String = "",
    val safety: String = "",
    val defaults: RostamExerciseDefaults = RostamExerciseDefaults(3, "8\u201312 reps", 60, "2-1-2"),
    val tags: List<String> = emptyList(),
    val visibility: RostamExerciseVisibility = RostamExerciseVisibility.AllModels,
    val visibleModelIds: Set<String> = emptySet(),
    val thumbnailUri: String? = null,
    val demoUri: String? = null,
)
