package com.obrenex.app

/**
 * Forwards each text to the bound view model's setText.
 */
internal class ExerciseLibrarySetText(
    private val viewModel: com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel,
) : (String) -> Unit {
    override fun invoke(text: String) {
        viewModel.setText(
            text
        )
    }
}
