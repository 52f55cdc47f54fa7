/*
 * Holds program assignments, empty by default, plus today's date key and sync label.
 */
package com.obrenex.shared

data class RostamProgramState(
    val assignments: List<RostamProgramAssignment> = emptyList(),
    val todayDateKey: String,
    val syncLabel: String,
)
