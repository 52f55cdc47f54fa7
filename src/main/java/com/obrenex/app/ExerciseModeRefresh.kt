package com.obrenex.app

/**
 * refresh returns a Job; invoke ignores it so the call fits () -> Unit.
 */
internal class ExerciseModeRefresh(
    private val viewModel: com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.refresh()
    }
}
