package com.obrenex.app

/**
 * The receiver must be a CustomExerciseManagerViewModel; any other type fails the cast in invoke.
 */
private class CustomExerciseClearMessage(
    receiver: Any,
) : kotlin.jvm.internal.FunctionReferenceImpl(
    0,
    receiver,
    com.obrenex.feature.exerciselibrary.CustomExerciseManagerViewModel::class.java,
    "clearMessage",
    "clearMessage()V",
    0,
), kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        (receiver as com.obrenex.feature.exerciselibrary.CustomExerciseManagerViewModel).clearMessage()
    }
}
