/*
 * Forwards each exercise to open on the bound library view model as an (Exercise) -> Unit
 * callback.
 */
package com.obrenex.app

import com.obrenex.domain.exercise.Exercise

internal class ExerciseModeOpen(
    private val viewModel: com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel,
) : (Exercise) -> Unit {
    override fun invoke(exercise: Exercise) {
        viewModel.open(exercise)
    }
}
