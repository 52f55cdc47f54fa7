package com.obrenex.app

/**
 * The cast throws if the bound receiver is not an ExerciseLibraryViewModel.
 */
private class ExerciseModeClearFilters(
    receiver: Any,
) : kotlin.jvm.internal.FunctionReferenceImpl(
    0,
    receiver,
    com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel::class.java,
    "clearFilters",
    "clearFilters()V",
    0,
), kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        (receiver as com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel).clearFilters()
    }
}
