package com.obrenex.app

import com.obrenex.domain.exercise.CustomExerciseDraft
import com.obrenex.feature.exerciselibrary.CustomExerciseEditorViewModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Binds this view model as the receiver, so the one-argument call updates that instance's draft.
 */
private class UpdateExerciseDraftRef(viewModel: CustomExerciseEditorViewModel) :
    FunctionReferenceImpl(1, viewModel, CustomExerciseEditorViewModel::class.java, "update", "update(Lcom/obrenex/domain/exercise/CustomExerciseDraft;)V", 0),
    Function1<CustomExerciseDraft, Unit> {
    /**
     * The cast always succeeds because the receiver is the constructor's view model.
     */
    override fun invoke(value: CustomExerciseDraft) = (receiver as CustomExerciseEditorViewModel).update(value)
}
