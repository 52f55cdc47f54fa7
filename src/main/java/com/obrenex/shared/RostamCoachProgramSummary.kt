/*
 * Summarizes a coach program by status, version, duration in weeks and training and exercise
 * counts, without holding the exercises themselves.
 */
package com.obrenex.shared

data class RostamCoachProgramSummary(
    val id: String,
    val name: String,
    val goal: String,
    val status: RostamProgramStatus,
    val version: Int,
    val durationWeeks: Int,
    val trainingCount: Int,
    val exerciseCount: Int,
)
