/*
 * Bundles a draft with loading and saving flags and optional error and saved-id strings; the
 * defaults give an idle state with an empty draft.
 */
package com.obrenex.shared

data class RostamCustomExerciseEditorState(
    val draft: RostamCustomExerciseDraft = RostamCustomExerciseDraft(),
    val loading: Boolean = false,
    val saving: Boolean = false,
    val error: String? = null,
    val savedId: String? = null,
)
