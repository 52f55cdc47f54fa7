package com.obrenex.app

/**
 * Arity 0 and the "closePreview()V" signature must stay in line with the target method.
 */
internal class ExerciseLibraryClosePreview(
    private val viewModel: com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.closePreview()
    }
}
