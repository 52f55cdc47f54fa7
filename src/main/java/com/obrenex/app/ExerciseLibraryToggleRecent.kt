package com.obrenex.app

/**
 * Arity 0 matches Function0; each call forwards to toggleRecent on the bound receiver.
 */
internal class ExerciseLibraryToggleRecent(
    private val viewModel: com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleRecent()
    }
}
