package com.obrenex.app

/**
 * Zero-argument bound reference; the receiver must be an ExerciseLibraryViewModel or the cast
 * throws.
 */
private class ExerciseLibraryToggleFavorites(
    receiver: Any,
) : kotlin.jvm.internal.FunctionReferenceImpl(
    0,
    receiver,
    com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel::class.java,
    "toggleFavorites",
    "toggleFavorites()V",
    0,
), kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        (receiver as com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel).toggleFavorites()
    }
}
