package com.obrenex.app

import com.obrenex.feature.activeworkout.ActiveWorkoutViewModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The integer is forwarded unchanged, so adjustRest must handle negative and zero values.
 */
private class AdjustRestRef(viewModel: ActiveWorkoutViewModel) :
    FunctionReferenceImpl(1, viewModel, ActiveWorkoutViewModel::class.java, "adjustRest", "adjustRest(I)V", 0),
    Function1<Int, Unit> {
    override fun invoke(value: Int) = (receiver as ActiveWorkoutViewModel).adjustRest(value)
}
