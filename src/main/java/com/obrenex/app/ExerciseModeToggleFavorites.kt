package com.obrenex.app

/**
 * Forwards to toggleFavorites on the bound view model and takes no arguments.
 */
internal class ExerciseModeToggleFavorites(
    private val viewModel: com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleFavorites()
    }
}
