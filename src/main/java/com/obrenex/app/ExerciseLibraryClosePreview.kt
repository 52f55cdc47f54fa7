package com.obrenex.app

/**
 * Arity 0 and the "closePreview()V" signature must stay in line with the target method.
 */
private class ExerciseLibraryClosePreview(
    receiver: Any,
) : kotlin.jvm.internal.FunctionReferenceImpl(
    0,
    receiver,
    com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel::class.java,
    "closePreview",
    "closePreview()V",
    0,
), kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        (receiver as com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel).closePreview()
    }
}
