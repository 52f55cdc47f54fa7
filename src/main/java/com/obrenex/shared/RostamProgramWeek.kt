/*
 * Holds a week's ordered days together with its id and name.
 */
package com.obrenex.shared

data class RostamProgramWeek(
    val id: String,
    val name: String,
    val days: List<RostamProgramDay>,
)
