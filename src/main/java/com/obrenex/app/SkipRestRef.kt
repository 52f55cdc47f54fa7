/*
 * Exposes the workout view model's skipRest as a no-argument callback.
 */
package com.obrenex.app

import com.obrenex.feature.activeworkout.ActiveWorkoutViewModel

internal class SkipRestRef(
    private val viewModel: ActiveWorkoutViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.skipRest()
}
