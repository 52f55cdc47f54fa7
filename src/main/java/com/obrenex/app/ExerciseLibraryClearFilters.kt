package com.obrenex.app

/**
 * Forwards to clearFilters; the cast throws ClassCastException if the receiver has another type.
 */
internal class ExerciseLibraryClearFilters(
    private val viewModel: com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearFilters()
    }
}
