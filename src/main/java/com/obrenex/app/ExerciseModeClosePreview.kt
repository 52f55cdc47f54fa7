package com.obrenex.app

/**
 * Forwards to closePreview on the bound view model and takes no arguments.
 */
private class ExerciseModeClosePreview(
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
