/*
 * Immutable record of twelve program properties; data-class equals, hashCode and copy use all of
 * them, and only endDate is nullable.
 */
package com.obrenex.core.program

data class ProgramEntity(
    val id: String,
    val name: String,
    val description: String,
    val goal: String,
    val difficulty: String,
    val durationWeeks: Int,
    val workoutDayName: String,
    val status: String,
    val version: Int,
    val updatedAt: Long,
    val startDate: String,
    val endDate: String?
)
