package com.obrenex.app

import com.obrenex.feature.activeworkout.ActiveWorkoutViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Binds the workout view model so that previousExercise can be passed as a no-argument callback.
 */
private class PreviousExerciseRef(viewModel: ActiveWorkoutViewModel) :
    FunctionReferenceImpl(0, viewModel, ActiveWorkoutViewModel::class.java, "previousExercise", "previousExercise()V", 0),
    Function0<Unit> {
    override fun invoke() = (receiver as ActiveWorkoutViewModel).previousExercise()
}
