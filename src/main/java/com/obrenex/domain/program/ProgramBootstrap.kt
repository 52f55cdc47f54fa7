/*
 * Bundles coach models and seeded programs, both defaulting to empty lists.
 */
package com.obrenex.domain.program

data class ProgramBootstrap(
    val models: List<CoachModel> = emptyList(),
    val seededPrograms: List<SeededProgram> = emptyList(),
)
