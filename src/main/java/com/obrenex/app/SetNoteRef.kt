package com.obrenex.app

import com.obrenex.feature.activeworkout.ActiveWorkoutViewModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The note text is forwarded as given, and an empty string is passed on as well.
 */
private class SetNoteRef(viewModel: ActiveWorkoutViewModel) :
    FunctionReferenceImpl(1, viewModel, ActiveWorkoutViewModel::class.java, "setNote", "setNote(Ljava/lang/String;)V", 0),
    Function1<String, Unit> {
    override fun invoke(value: String) = (receiver as ActiveWorkoutViewModel).setNote(value)
}
