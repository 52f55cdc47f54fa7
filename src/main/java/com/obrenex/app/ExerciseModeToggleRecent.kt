package com.obrenex.app

/**
 * Takes no arguments; invoke only calls toggleRecent on the bound view model.
 */
internal class ExerciseModeToggleRecent(
    private val viewModel: com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleRecent()
    }
}
