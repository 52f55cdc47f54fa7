/*
 * Exposes the custom exercise editor's save as a callback, discarding any value save returns.
 */
package com.obrenex.app

import com.obrenex.feature.exerciselibrary.CustomExerciseEditorViewModel

internal class SaveExerciseDraftRef(
    private val viewModel: CustomExerciseEditorViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.save()
    }
}
