package com.obrenex.app

import com.obrenex.domain.exercise.Exercise

/**
 * Adapted reference: open returns a Job, which invoke drops so the type fits Function1<Exercise,
 * Unit>.
 */
private class ExerciseLibraryOpen(
    receiver: Any,
) : kotlin.jvm.internal.AdaptedFunctionReference(
    1,
    receiver,
    com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel::class.java,
    "open",
    "open(Lcom/obrenex/domain/exercise/Exercise;)Lkotlinx/coroutines/Job;",
    8,
), kotlin.jvm.functions.Function1<Exercise, Unit> {
    override fun invoke(exercise: Exercise) {
        (receiver as com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel).open(exercise)
    }
}
