package com.obrenex.app

/**
 * The string "toggleFavorites()V" must match the target's name and empty parameter list.
 */
internal class ExerciseModeToggleFavorites(
    private val viewModel: com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleFavorites()
    }
}
