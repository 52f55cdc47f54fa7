/*
 * Immutable editor UI state; a default instance has null program, validation and message, no
 * models, and assigning false.
 */
package com.obrenex.feature.programbuilder

import com.obrenex.domain.program.CoachModel
import com.obrenex.domain.program.ProgramDraft
import com.obrenex.domain.program.ProgramValidation

data class ProgramEditorState(
    val program: ProgramDraft? = null,
    val models: List<CoachModel> = emptyList(),
    val assigning: Boolean = false,
    val message: String? = null,
    val validation: ProgramValidation? = null,
)
