/*
 * Lets UI code call the workout view model's setNote as a String callback.
 */
package com.obrenex.app

import com.obrenex.feature.activeworkout.ActiveWorkoutViewModel

internal class SetNoteRef(
    private val viewModel: ActiveWorkoutViewModel,
) : (String) -> Unit {
    override fun invoke(value: String) = viewModel.setNote(value)
}
