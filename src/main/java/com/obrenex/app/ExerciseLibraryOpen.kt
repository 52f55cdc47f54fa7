package com.obrenex.app

import com.obrenex.domain.exercise.Exercise

/**
 * open returns a Job, which invoke drops so the type fits (Exercise) -> Unit.
 */
internal class ExerciseLibraryOpen(
    private val viewModel: com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel,
) : (Exercise) -> Unit {
    override fun invoke(exercise: Exercise) {
        viewModel.open(exercise)
    }
}
