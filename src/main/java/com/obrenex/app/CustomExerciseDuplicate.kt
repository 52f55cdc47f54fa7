/*
 * Wraps the custom exercise manager's duplicate as a (String) -> Unit callback, forwarding the id
 * unchanged.
 */
package com.obrenex.app

internal class CustomExerciseDuplicate(
    private val viewModel: com.obrenex.feature.exerciselibrary.CustomExerciseManagerViewModel,
) : (String) -> Unit {
    override fun invoke(exerciseId: String) {
        viewModel.duplicate(
            exerciseId
        )
    }
}
