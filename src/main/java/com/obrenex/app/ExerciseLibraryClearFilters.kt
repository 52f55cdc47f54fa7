package com.obrenex.app

/**
 * Forwards to clearFilters; the cast throws ClassCastException if the receiver has another type.
 */
private class ExerciseLibraryClearFilters(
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
