/*
 * Describes a named week at a position, holding its list of days.
 */
package com.obrenex.domain.program

data class ProgramWeek(
    val id: String,
    val name: String,
    val position: Int,
    val days: List<ProgramDay>,
)
