package com.obrenex.domain.exercise

/**
 * Immutable snapshot of the custom exercise form.
 */
data class CustomExerciseDraft(
    val id: String? = null,
    val name: String = "",
    val aliases: List<String> = emptyList(),
    val mode: WorkoutMode = WorkoutMode.Gym,
    val primaryMuscle: String = "",
    val secondaryMuscles: List<String> = emptyList(),
    val equipment: String = "",
    val movementPattern: String = "",
    val difficulty: ExerciseDifficulty = ExerciseDifficulty.Beginner,
    val description: String = "",
    val setup: String = "",
    val execution: String = "",
    val breathing: String = "",
    val commonMistakes: String = "",
    val safety: String = "",
    val defaults: ExerciseDefaults = ExerciseDefaults(
        sets = 3,
        target = "8–12 reps",
        restSeconds = 60,
        tempo = "2-1-2",
    ),
    val tags: List<String> = emptyList(),
    val visibility: ExerciseVisibility = ExerciseVisibility.AllModels,
    val visibleModelIds: Set<String> = emptySet(),
    val thumbnailUri: String? = null,
    val demoUri: String? = null,
)
