/*
 * Immutable state for an exercise library screen: workout mode, search text, muscle and equipment
 * filters, favorites and recent toggles, listed exercises, sync status and selection.
 */
package com.obrenex.feature.exerciselibrary

import com.obrenex.domain.exercise.Exercise
import com.obrenex.domain.exercise.ExerciseSyncState
import com.obrenex.domain.exercise.WorkoutMode

/**
 * Defaults give Home mode, blank text, null filters, toggles off, no exercises and no selection;
 * being a data class, changes are made with copy.
 */
data class ExerciseLibraryState(
    val mode: WorkoutMode = WorkoutMode.Home,
    val text: String = "",
    val muscle: String? = null,
    val equipment: String? = null,
    val favoritesOnly: Boolean = false,
    val recentOnly: Boolean = false,
    val exercises: List<Exercise> = emptyList(),
    val sync: ExerciseSyncState = ExerciseSyncState(true),
    val selectedExercise: Exercise? = null,
)
