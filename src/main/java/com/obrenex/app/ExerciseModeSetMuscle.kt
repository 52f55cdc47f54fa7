/*
 * Passes each muscle value, null included, unchanged to setMuscle on the bound view model.
 */
package com.obrenex.app

internal class ExerciseModeSetMuscle(
    private val viewModel: com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel,
) : (String?) -> Unit {
    override fun invoke(muscle: String?) {
        viewModel.setMuscle(muscle)
    }
}
