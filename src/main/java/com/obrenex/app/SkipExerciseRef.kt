/*
 * Exposes the workout view model's skipExercise as a no-argument callback.
 */
package com.obrenex.app

import com.obrenex.feature.activeworkout.ActiveWorkoutViewModel

internal class SkipExerciseRef(
    private val viewModel: ActiveWorkoutViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.skipExercise()
}
