package com.obrenex.app

import com.obrenex.feature.activeworkout.ActiveWorkoutViewModel

/**
 * The value is nullable, so null passes through to setRpe.
 */
internal class SetRpeRef(
    private val viewModel: ActiveWorkoutViewModel,
) : (Int?) -> Unit {
    override fun invoke(value: Int?) = viewModel.setRpe(value)
}
