package com.obrenex.app

/**
 * Arity 0 matches Function0; each call forwards to toggleRecent on the bound receiver.
 */
private class ExerciseLibraryToggleRecent(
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
