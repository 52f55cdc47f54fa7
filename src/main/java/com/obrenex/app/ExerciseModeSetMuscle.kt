package com.obrenex.app

/**
 * A null muscle is not replaced; it reaches setMuscle exactly as received.
 */
private class ExerciseModeSetMuscle(
    receiver: Any,
) : kotlin.jvm.internal.FunctionReferenceImpl(
    1,
    receiver,
    com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel::class.java,
    "setMuscle",
    "setMuscle(Ljava/lang/String;)V",
    0,
), kotlin.jvm.functions.Function1<String?, Unit> {
    override fun invoke(muscle: String?) {
        (receiver as com.obrenex.feature.exerciselibrary.ExerciseLibraryViewModel).setMuscle(muscle)
    }
}
