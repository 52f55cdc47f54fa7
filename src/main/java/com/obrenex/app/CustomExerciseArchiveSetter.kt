package com.obrenex.app

/**
 * Two arguments, matching Function2; id and archived keep their order when passed to setArchived.
 */
private class CustomExerciseArchiveSetter(
    receiver: Any,
) : kotlin.jvm.internal.AdaptedFunctionReference(
    2,
    receiver,
    com.obrenex.feature.exerciselibrary.CustomExerciseManagerViewModel::class.java,
    "setArchived",
    "setArchived(Ljava/lang/String;Z)Lkotlinx/coroutines/Job;",
    8,
), kotlin.jvm.functions.Function2<String, Boolean, Unit> {
    override fun invoke(id: String, archived: Boolean) {
        (receiver as com.obrenex.feature.exerciselibrary.CustomExerciseManagerViewModel).setArchived(
            id, archived
        )
    }
}
