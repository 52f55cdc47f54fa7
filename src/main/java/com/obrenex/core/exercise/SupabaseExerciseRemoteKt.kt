@file:JvmName("SupabaseExerciseRemoteKt")

package com.obrenex.core.exercise

import com.obrenex.domain.exercise.ExerciseVisibility

/**
 * Unknown values fall back to AllModels.
 */
internal fun String.toVisibility() = when (this) {
    "coach_only" -> ExerciseVisibility.CoachOnly
    "selected_models" -> ExerciseVisibility.SelectedModels
    else -> ExerciseVisibility.AllModels
}
