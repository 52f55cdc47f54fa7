/*
 * Passes each WorkoutMode to setMode on the bound library view model as a callback.
 */
package com.obrenex.app

import com.obrenex.domain.exercise.WorkoutMode

internal class ExerciseModeSetMode(
    private val viewModel: com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel,
) : (WorkoutMode) -> Unit {
    override fun invoke(mode: WorkoutMode) {
        viewModel.setMode(mode)
    }
}
