/*
 * Immutable snapshot of the custom exercise editor screen: the draft, loading and saving flags,
 * error text and saved id.
 */
package com.obrenex.feature.exerciselibrary

import com.obrenex.domain.exercise.CustomExerciseDraft

data class CustomExerciseEditorState(
    val draft: CustomExerciseDraft = CustomExerciseDraft(),
    val loading: Boolean = false,
    val saving: Boolean = false,
    val error: String? = null,
    val savedId: String? = null
)
