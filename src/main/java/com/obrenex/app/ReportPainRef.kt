package com.obrenex.app

import com.obrenex.feature.activeworkout.ActiveWorkoutViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Binds the workout view model so that reportPain can be passed as a callback.
 */
private class ReportPainRef(viewModel: ActiveWorkoutViewModel) :
    FunctionReferenceImpl(0, viewModel, ActiveWorkoutViewModel::class.java, "reportPain", "reportPain()V", 0),
    Function0<Unit> {
    override fun invoke() = (receiver as ActiveWorkoutViewModel).reportPain()
}
