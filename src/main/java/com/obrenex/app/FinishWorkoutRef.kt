package com.obrenex.app

import com.obrenex.feature.activeworkout.ActiveWorkoutViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The bound target is named finish, so that is the name its signature string uses.
 */
private class FinishWorkoutRef(viewModel: ActiveWorkoutViewModel) :
    FunctionReferenceImpl(0, viewModel, ActiveWorkoutViewModel::class.java, "finish", "finish()V", 0),
    Function0<Unit> {
    override fun invoke() = (receiver as ActiveWorkoutViewModel).finish()
}
