package com.obrenex.app

import com.obrenex.domain.exercise.Exercise

/**
 * The Job returned by open is discarded to satisfy the Unit result type.
 */
private class ExerciseModeOpen(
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
