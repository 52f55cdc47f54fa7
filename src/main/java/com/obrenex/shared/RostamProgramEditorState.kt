/*
 * Every field has a default, so RostamProgramEditorState() starts with no program, no models,
 * assigning false and no message or validation.
 */
package com.obrenex.shared

data class RostamProgramEditorState(
    val program: RostamCoachProgram? = null,
    val models: List<RostamCoachModel> = emptyList(),
    val assigning: Boolean = false,
    val message: String? = null,
    val validation: RostamProgramValidation? = null
)
