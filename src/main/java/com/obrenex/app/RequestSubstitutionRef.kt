/*
 * Lets UI code call the workout view model's requestSubstitution as a plain callback.
 */
package com.obrenex.app

import com.obrenex.feature.activeworkout.ActiveWorkoutViewModel

internal class RequestSubstitutionRef(
    private val viewModel: ActiveWorkoutViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.requestSubstitution()
}
