package com.obrenex.app

import com.obrenex.feature.activeworkout.ActiveWorkoutViewModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The value is nullable, so null passes through to setRpe, which sees an Integer parameter.
 */
private class SetRpeRef(viewModel: ActiveWorkoutViewModel) :
    FunctionReferenceImpl(1, viewModel, ActiveWorkoutViewModel::class.java, "setRpe", "setRpe(Ljava/lang/Integer;)V", 0),
    Function1<Int?, Unit> {
    override fun invoke(value: Int?) = (receiver as ActiveWorkoutViewModel).setRpe(value)
}
