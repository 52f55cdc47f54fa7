package com.obrenex.app

/**
 * Takes no arguments; each call forwards to toggleRecent on the bound view model.
 */
internal class ExerciseLibraryToggleRecent(
    private val viewModel: com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleRecent()
    }
}
