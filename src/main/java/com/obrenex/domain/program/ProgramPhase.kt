/*
 * Holds one named, positioned phase of a program with its list of weeks.
 */
package com.obrenex.domain.program

data class ProgramPhase(
    val id: String,
    val name: String,
    val position: Int,
    val weeks: List<ProgramWeek>
)
