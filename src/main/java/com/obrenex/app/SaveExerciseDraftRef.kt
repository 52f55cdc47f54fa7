package com.obrenex.app

import com.obrenex.feature.exerciselibrary.CustomExerciseEditorViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * The target returns a Job, and this wrapper discards it to fit a no-argument Unit callback.
 */
private class SaveExerciseDraftRef(viewModel: CustomExerciseEditorViewModel) :
    AdaptedFunctionReference(0, viewModel, CustomExerciseEditorViewModel::class.java, "save", "save()Lkotlinx/coroutines/Job;", 8),
    Function0<Unit> {
    override fun invoke() {
        (receiver as CustomExerciseEditorViewModel).save()
    }
}
