package com.obrenex.app

/**
 * The receiver must be a CustomExerciseManagerViewModel; any other type fails the cast in invoke.
 */
internal class CustomExerciseClearMessage(
    private val viewModel: com.obrenex.feature.exerciselibrary.CustomExerciseManagerViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearMessage()
    }
}
