package com.obrenex.app

/**
 * Takes no arguments; invoke only casts the receiver and calls toggleRecent.
 */
private class ExerciseModeToggleRecent(
    receiver: Any,
) : kotlin.jvm.internal.FunctionReferenceImpl(
    0,
    receiver,
    com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel::class.java,
    "toggleRecent",
    "toggleRecent()V",
    0,
), kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        (receiver as com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel).toggleRecent()
    }
}
