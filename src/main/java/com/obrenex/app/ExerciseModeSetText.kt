package com.obrenex.app

/**
 * Same target as ExerciseLibrarySetText, so the receiver must still be an
 * ExerciseLibraryViewModel.
 */
private class ExerciseModeSetText(
    receiver: Any,
) : kotlin.jvm.internal.FunctionReferenceImpl(
    1,
    receiver,
    com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel::class.java,
    "setText",
    "setText(Ljava/lang/String;)V",
    0,
), kotlin.jvm.functions.Function1<String, Unit> {
    override fun invoke(text: String) {
        (receiver as com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel).setText(
            text
        )
    }
}
