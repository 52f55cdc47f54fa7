package com.obrenex.app

import com.obrenex.feature.activeworkout.ActiveWorkoutViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Binds the workout view model so that skipSet can be passed as a callback.
 */
private class SkipSetRef(viewModel: ActiveWorkoutViewModel) :
    FunctionReferenceImpl(0, viewModel, ActiveWorkoutViewModel::class.java, "skipSet", "skipSet()V", 0),
    Function0<Unit> {
    override fun invoke() = (receiver as ActiveWorkoutViewModel).skipSet()
}
