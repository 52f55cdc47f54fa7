/*
 * Forwards each equipment value, null included, unchanged to setEquipment on the bound library
 * view model.
 */
package com.obrenex.app

internal class ExerciseLibrarySetEquipment(
    private val viewModel: com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel,
) : (String?) -> Unit {
    override fun invoke(equipment: String?) {
        viewModel.setEquipment(
            equipment
        )
    }
}
