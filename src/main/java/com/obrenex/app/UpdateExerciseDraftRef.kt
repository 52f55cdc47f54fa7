/*
 * Exposes the custom exercise editor's update as a callback that takes a whole CustomExerciseDraft
 * and forwards it unchanged to update.
 */
package com.obrenex.app

import com.obrenex.domain.exercise.CustomExerciseDraft
import com.obrenex.feature.exerciselibrary.CustomExerciseEditorViewModel

internal class UpdateExerciseDraftRef(
    private val viewModel: CustomExerciseEditorViewModel,
) : (CustomExerciseDraft) -> Unit {
    override fun invoke(value: CustomExerciseDraft) = viewModel.update(value)
}
