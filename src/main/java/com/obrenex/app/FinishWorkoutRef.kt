package com.obrenex.app

import com.obrenex.feature.activeworkout.ActiveWorkoutViewModel

/**
 * Binds the workout view model so that finish can be passed as a callback.
 */
internal class FinishWorkoutRef(
    private val viewModel: ActiveWorkoutViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.finish()
}
