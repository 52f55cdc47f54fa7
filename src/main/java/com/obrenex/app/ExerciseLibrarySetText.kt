package com.obrenex.app

/**
 * Bound reference to the view model's setText; arity 1 must match Function1 here.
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
