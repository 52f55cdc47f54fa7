/*
 * Query result that flattens the exercise columns and adds favorite and recent flags.
 */
package com.obrenex.core.exercise

import androidx.room.Embedded

data class ExerciseWithState(
    @Embedded val exercise: ExerciseEntity,
    val isFavorite: Boolean,
    val isRecent: Boolean,
)
