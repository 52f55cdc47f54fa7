/*
 * Forwards one exercise per call to toggleFavorite on the bound view model, unlike the no-argument
 * toggleFavorites.
 */
package com.obrenex.app

import com.obrenex.domain.exercise.Exercise

internal class ExerciseModeToggleFavorite(
    private val viewModel: com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel,
) : (Exercise) -> Unit {
    override fun invoke(exercise: Exercise) {
        viewModel.toggleFavorite(
            exercise
        )
    }
}
