/*
 * Exposes the workout view model's adjustRest as an Int callback for UI handlers.
 */
package com.obrenex.app

import com.obrenex.feature.activeworkout.ActiveWorkoutViewModel

internal class AdjustRestRef(
    private val viewModel: ActiveWorkoutViewModel,
) : (Int) -> Unit {
    override fun invoke(value: Int) = viewModel.adjustRest(value)
}
