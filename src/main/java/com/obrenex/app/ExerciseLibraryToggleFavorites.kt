package com.obrenex.app

/**
 * Zero-argument bound reference; the receiver must be an ExerciseLibraryViewModel or the cast
 * throws.
 */
internal class ExerciseLibraryToggleFavorites(
    private val viewModel: com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleFavorites()
    }
}
