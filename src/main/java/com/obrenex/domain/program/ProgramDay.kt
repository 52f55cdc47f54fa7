/*
 * Describes one program day by id, name, position, weekday and sections.
 */
package com.obrenex.domain.program

data class ProgramDay(
    val id: String,
    val name: String,
    val position: Int,
    val weekday: Int,
    val sections: List<ProgramSectionNode>,
)
