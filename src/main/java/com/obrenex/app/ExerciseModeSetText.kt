package com.obrenex.app

/**
 * Same target as ExerciseLibrarySetText, so the receiver must still be an
 * ExerciseLibraryViewModel.
 */
internal class ExerciseModeSetText(
    private val viewModel: com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel,
) : (String) -> Unit {
    override fun invoke(text: String) {
        viewModel.setText(
            text
        )
    }
}
