/*
 * Lets UI code call the workout view model's setReps as a String callback.
 */
package com.obrenex.app

import com.obrenex.feature.activeworkout.ActiveWorkoutViewModel

internal class SetRepsRef(
    private val viewModel: ActiveWorkoutViewModel,
) : (String) -> Unit {
    override fun invoke(value: String) = viewModel.setReps(value)
}
