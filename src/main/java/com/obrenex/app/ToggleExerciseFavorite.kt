/*
 * Flips an exercise's favorite flag by passing its id to the repository.
 */
package com.obrenex.app

import com.obrenex.domain.exercise.Exercise
import com.obrenex.domain.exercise.ExerciseRepository

suspend fun toggleExerciseFavorite(repository: ExerciseRepository, item: Exercise) {
    repository.toggleFavorite(item.id)
}
