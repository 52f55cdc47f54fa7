/*
 * Exposes the workout view model's previousExercise as a no-argument callback.
 */
package com.obrenex.app

import com.obrenex.feature.activeworkout.ActiveWorkoutViewModel

internal class PreviousExerciseRef(
    private val viewModel: ActiveWorkoutViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.previousExercise()
}
