package com.obrenex.app

import com.obrenex.domain.exercise.Exercise

/**
 * Nothing is returned to the caller: the Job from toggleFavorite is dropped, so completion cannot
 * be observed.
 */
private class ExerciseModeToggleFavorite(
    receiver: Any,
) : kotlin.jvm.internal.AdaptedFunctionReference(
    1,
    receiver,
    com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel::class.java,
    "toggleFavorite",
    "toggleFavorite(Lcom/obrenex/domain/exercise/Exercise;)Lkotlinx/coroutines/Job;",
    8,
), kotlin.jvm.functions.Function1<Exercise, Unit> {
    override fun invoke(exercise: Exercise) {
        (receiver as com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel).toggleFavorite(
            exercise
        )
    }
}
