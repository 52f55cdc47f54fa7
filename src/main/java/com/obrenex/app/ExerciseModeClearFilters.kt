package com.obrenex.app

/**
 * The cast throws if the bound receiver is not an ExerciseLibraryViewModel.
 */
internal class ExerciseModeClearFilters(
    private val viewModel: com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearFilters()
    }
}
