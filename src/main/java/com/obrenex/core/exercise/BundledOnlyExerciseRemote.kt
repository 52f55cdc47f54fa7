/*
 * Implements ExerciseRemote without a network: pullCatalog always succeeds with an empty list.
 */
package com.obrenex.core.exercise

import com.obrenex.domain.exercise.Exercise
import com.obrenex.domain.exercise.ExerciseRemote
import com.obrenex.domain.exercise.ExerciseResult

class BundledOnlyExerciseRemote : ExerciseRemote {
    override suspend fun pullCatalog(): ExerciseResult<List<Exercise>> = ExerciseResult.Success(emptyList())
}
