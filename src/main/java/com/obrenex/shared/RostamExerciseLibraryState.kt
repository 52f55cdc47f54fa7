/*
 * Immutable snapshot of library filters, results and sync status; change it via copy.
 */
package com.obrenex.shared

/**
 * Defaults start with syncing and usingBundledCatalog true and every filter unset.
 */
data class RostamExerciseLibraryState(
    val mode: RostamWorkoutMode = RostamWorkoutMode.Home,
    val text: String = "",
    val muscle: String? = null,
    val equipment: String? = null,
    val favoritesOnly: Boolean = false,
    val recentOnly: Boolean = false,
    val exercises: List<RostamExercise> = emptyList(),
    val syncing: Boolean = true,
    val usingBundledCatalog: Boolean = true,
    val lastError: String? = null,
    val selectedExercise: RostamExercise? = null
)
