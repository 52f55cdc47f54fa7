package com.obrenex.app

import com.obrenex.domain.exercise.WorkoutMode

/**
 * setMode returns a Job that is discarded here, so callers cannot await or cancel it.
 */
private class ExerciseModeSetMode(
    receiver: Any,
) : kotlin.jvm.internal.AdaptedFunctionReference(
    1,
    receiver,
    com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel::class.java,
    "setMode",
    "setMode(Lcom/obrenex/domain/exercise/WorkoutMode;)Lkotlinx/coroutines/Job;",
    8,
), kotlin.jvm.functions.Function1<WorkoutMode, Unit> {
    override fun invoke(mode: WorkoutMode) {
        (receiver as com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel).setMode(mode)
    }
}
