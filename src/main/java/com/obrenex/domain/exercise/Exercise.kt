package com.obrenex.domain.exercise

// Pure Kotlin — no Android/Room types here.
// Media is nullable: it starts out pending with no thumbnail or demo.
data class Exercise(
    val id: String,
    val name: String,
    val aliases: List<String>,
    val modes: Set<WorkoutMode>,
    val primaryMuscle: String,
    val secondaryMuscles: List<String>,
    val equipment: String,
    val movementPattern: String,
    val difficulty: ExerciseDifficulty,
    val description: String,
    val setup: String,
    val execution: String,
    val breathing: String,
    val commonMistakes: String,
    val safety: String,
    val defaults: ExerciseDefaults,
    val mediaStatus: ExerciseMediaStatus = ExerciseMediaStatus.Pending,
    val thumbnailUri: String? = null,
    val demoUri: String? = null,
    val favorite: Boolean = false,
    val recent: Boolean = false,
    val custom: Boolean = false,
    val creatorAccountId: String? = null,
    val tags: List<String> = emptyList(),
    /** Which model sees this exercise; defaults to AllModels. */
    val visibility: ExerciseVisibility = ExerciseVisibility.AllModels,
    /** Model ids this exercise is visible to. */
    val visibleModelIds: Set<String> = emptySet(),
    val archived: Boolean = false,
)
