package com.obrenex.app

/**
 * duplicate returns a Job that is dropped, so this caller gets no completion signal.
 */
private class CustomExerciseDuplicate(
    receiver: Any,
) : kotlin.jvm.internal.AdaptedFunctionReference(
    1,
    receiver,
    com.obrenex.feature.exerciselibrary.CustomExerciseManagerViewModel::class.java,
    "duplicate",
    "duplicate(Ljava/lang/String;)Lkotlinx/coroutines/Job;",
    8,
), kotlin.jvm.functions.Function1<String, Unit> {
    override fun invoke(exerciseId: String) {
        (receiver as com.obrenex.feature.exerciselibrary.CustomExerciseManagerViewModel).duplicate(
            exerciseId
        )
    }
}
