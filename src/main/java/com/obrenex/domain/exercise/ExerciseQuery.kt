/*
 * Bundles the filters passed to ExerciseRepository.observe; only mode is required, and every other
 * field has a default.
 */
package com.obrenex.domain.exercise

data class ExerciseQuery(
    val mode: WorkoutMode,
    val text: String = "",
    val muscle: String? = null,
    val equipment: String? = null,
    val favoritesOnly: Boolean = false,
    val recentOnly: Boolean = false,
)
