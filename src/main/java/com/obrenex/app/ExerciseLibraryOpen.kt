package com.obrenex.app

import com.obrenex.domain.exercise.Exercise

/**
 * Adapted reference: open returns a Job, which invoke drops so the type fits Function1<Exercise,
 * Unit>.
 */
internal class ExerciseLibraryOpen(
    private val viewModel: com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel,
) : (Exercise) -> Unit {
    override fun invoke(exercise: Exercise) {
        viewModel.open(exercise)
    }
}
