package com.obrenex.app

/**
 * The string "toggleFavorites()V" must match the target's name and empty parameter list.
 */
private class ExerciseModeToggleFavorites(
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
