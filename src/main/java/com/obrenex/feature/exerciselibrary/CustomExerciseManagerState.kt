/*
 * Custom exercises shown by the manager screen, plus an optional message.
 */
package com.obrenex.feature.exerciselibrary

import com.obrenex.domain.exercise.Exercise

data class CustomExerciseManagerState(
    val exercises: List<Exercise> = emptyList(),
    val message: String? = null
)
