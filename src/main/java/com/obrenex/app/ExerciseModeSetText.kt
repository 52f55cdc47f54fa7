package com.obrenex.app

/**
 * Same target as ExerciseLibrarySetText: setText on the bound ExerciseLibraryViewModel.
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
