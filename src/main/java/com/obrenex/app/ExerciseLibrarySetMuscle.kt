package com.obrenex.app

/**
 * As with equipment, a null muscle is forwarded as is to setMuscle.
 */
private class ExerciseLibrarySetMuscle(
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
