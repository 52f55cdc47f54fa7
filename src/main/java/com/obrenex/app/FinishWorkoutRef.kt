package com.obrenex.app

import com.obrenex.feature.activeworkout.ActiveWorkoutViewModel

/**
 * The bound target is named finish, so that is the name its signature string uses.
 */
internal class FinishWorkoutRef(
    private val viewModel: ActiveWorkoutViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.finish()
}
