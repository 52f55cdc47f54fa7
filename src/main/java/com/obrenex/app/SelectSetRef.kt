/*
 * Lets UI code call the workout view model's selectSet as an Int callback.
 */
package com.obrenex.app

import com.obrenex.feature.activeworkout.ActiveWorkoutViewModel

internal class SelectSetRef(
    private val viewModel: ActiveWorkoutViewModel,
) : (Int) -> Unit {
    override fun invoke(value: Int) = viewModel.selectSet(value)
}
