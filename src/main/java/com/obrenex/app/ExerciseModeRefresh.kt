package com.obrenex.app

/**
 * refresh returns a Job; invoke ignores it so the call fits Function0<Unit>.
 */
private class ExerciseModeRefresh(
    receiver: Any,
) : kotlin.jvm.internal.AdaptedFunctionReference(
    0,
    receiver,
    com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel::class.java,
    "refresh",
    "refresh()Lkotlinx/coroutines/Job;",
    8,
), kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        (receiver as com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel).refresh()
    }
}
