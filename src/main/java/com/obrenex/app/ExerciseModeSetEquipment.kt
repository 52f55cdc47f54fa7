/*
 * Forwards each equipment value, null included, to setEquipment on the bound view model.
 */
package com.obrenex.app

internal class ExerciseModeSetEquipment(
    private val viewModel: com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel,
) : (String?) -> Unit {
    override fun invoke(equipment: String?) {
        viewModel.setEquipment(
            equipment
        )
    }
}
