/*
 * Lets UI code call the workout view model's equipmentUnavailable as a plain callback.
 */
package com.obrenex.app

import com.obrenex.feature.activeworkout.ActiveWorkoutViewModel

internal class EquipmentUnavailableRef(
    private val viewModel: ActiveWorkoutViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.equipmentUnavailable()
}
