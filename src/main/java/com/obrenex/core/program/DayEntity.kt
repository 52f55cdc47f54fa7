/*
 * Plain record of one day, tied to its week through weekId.
 */
package com.obrenex.core.program

data class DayEntity(
    val id: String,
    val weekId: String,
    val name: String,
    val position: Int,
    val weekday: Int,
)
