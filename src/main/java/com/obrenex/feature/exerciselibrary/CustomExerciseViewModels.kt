/*
 * Converts a stored Exercise into an editable CustomExerciseDraft. The arguments are positional,
 * so their order must match the draft constructor.
 */
package com.obrenex.feature.exerciselibrary

import com.obrenex.domain.exercise.CustomExerciseDraft
import com.obrenex.domain.exercise.Exercise
import com.obrenex.domain.exercise.WorkoutMode

/**
 * The draft keeps only one mode: the exercise's first mode, or Gym when it has none.
 */
internal fun Exercise.toCustomDraft(): CustomExerciseDraft {
    return CustomExerciseDraft(
        id,
        name,
        aliases,
        modes.firstOrNull() ?: WorkoutMode.Gym,
        primaryMuscle,
        secondaryMuscles,
        equipment,
        movementPattern,
        difficulty,
        description,
        setup,
        execution,
        breathing,
        commonMistakes,
        safety,
        defaults,
        tags,
        visibility,
        visibleModelIds,
        thumbnailUri,
        demoUri,
    )
}
