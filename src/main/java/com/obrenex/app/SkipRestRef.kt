package com.obrenex.app

import com.obrenex.feature.activeworkout.ActiveWorkoutViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Binds the workout view model so that skipRest can be passed as a callback.
 */
private class SkipRestRef(viewModel: ActiveWorkoutViewModel) :
    FunctionReferenceImpl(0, viewModel, ActiveWorkoutViewModel::class.java, "skipRest", "skipRest()V", 0),
    Function0<Unit> {
    override fun invoke() = (receiver as ActiveWorkoutViewModel).skipRest()
}
