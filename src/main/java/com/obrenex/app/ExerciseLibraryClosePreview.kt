/*
 * Binds closePreview on the library view model as a no-argument callback.
 */
package com.obrenex.app

internal class ExerciseLibraryClosePreview(
    private val viewModel: com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.closePreview()
    }
}
