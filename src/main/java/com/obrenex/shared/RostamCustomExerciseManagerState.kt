/*
 * Holds a list of exercises, empty by default, and an optional message string.
 */
package com.obrenex.shared

data class RostamCustomExerciseManagerState(
    val exercises: List<RostamExercise> = emptyList(),
    val message: String? = null,
)
