/*
 * Wraps a program draft with an optional membership id, null by default.
 */
package com.obrenex.domain.program

data class SeededProgram(
    val program: ProgramDraft,
    val assignToModelMembershipId: String? = null,
)
