package com.obrenex.app

/**
 * Binds the custom exercise manager so that clearMessage can be passed as a no-argument callback.
 */
internal class CustomExerciseClearMessage(
    private val viewModel: com.obrenex.feature.exerciselibrary.CustomExerciseManagerViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearMessage()
    }
}
