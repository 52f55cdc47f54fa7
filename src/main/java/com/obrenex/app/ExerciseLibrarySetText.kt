package com.obrenex.app

/**
 * Bound reference to the view model's setText; arity 1 must match Function1 here.
 */
private class ExerciseLibrarySetText(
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
