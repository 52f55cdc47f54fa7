package com.obrenex.app

import com.obrenex.feature.activeworkout.ActiveWorkoutViewModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The set index is forwarded without a bounds check, so selectSet must reject invalid indexes.
 */
private class SelectSetRef(viewModel: ActiveWorkoutViewModel) :
    FunctionReferenceImpl(1, viewModel, ActiveWorkoutViewModel::class.java, "selectSet", "selectSet(I)V", 0),
    Function1<Int, Unit> {
    override fun invoke(value: Int) = (receiver as ActiveWorkoutViewModel).selectSet(value)
}
