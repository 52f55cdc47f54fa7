package com.obrenex.app

/**
 * Takes no arguments; invoke only casts the receiver and calls toggleRecent.
 */
internal class ExerciseModeToggleRecent(
    private val viewModel: com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleRecent()
    }
}
