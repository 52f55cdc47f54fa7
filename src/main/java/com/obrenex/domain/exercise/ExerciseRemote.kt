/*
 * Declares one suspending call that pulls the exercise catalog, wrapped in an ExerciseResult.
 */
package com.obrenex.domain.exercise

interface ExerciseRemote {
    suspend fun pullCatalog(): ExerciseResult<List<Exercise>>
}
