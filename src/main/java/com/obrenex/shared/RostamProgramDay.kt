/*
 * Represents one program day by an integer weekday, its label and its list of sections.
 */
package com.obrenex.shared

data class RostamProgramDay(
    val id: String,
    val name: String,
    val weekday: Int,
    val weekdayLabel: String,
    val sections: List<RostamProgramSectionNode>
)
