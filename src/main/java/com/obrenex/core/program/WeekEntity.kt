/*
 * Holds a week's id, phase id, name and position.
 */
package com.obrenex.core.program

data class WeekEntity(val id: String, val phaseId: String, val name: String, val position: Int)
