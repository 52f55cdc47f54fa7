package com.obrenex.app

import com.obrenex.feature.activeworkout.ActiveWorkoutViewModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The reps arrive as raw text, so parsing and validation happen in setReps.
 */
private class SetRepsRef(viewModel: ActiveWorkoutViewModel) :
    FunctionReferenceImpl(1, viewModel, ActiveWorkoutViewModel::class.java, "setReps", "setReps(Ljava/lang/String;)V", 0),
    Function1<String, Unit> {
    override fun invoke(value: String) = (receiver as ActiveWorkoutViewModel).setReps(value)
}
