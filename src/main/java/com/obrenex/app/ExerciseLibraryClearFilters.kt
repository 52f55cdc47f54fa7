package com.obrenex.app

/**
 * Forwards to clearFilters on the bound view model.
 */
internal class ExerciseLibraryClearFilters(
    private val viewModel: com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearFilters()
    }
}
