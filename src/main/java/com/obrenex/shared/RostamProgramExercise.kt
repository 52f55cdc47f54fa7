/*
 * Describes one exercise prescription: an integer set count, a text rep target, integer rest, and
 * optional tempo and instructions.
 */
package com.obrenex.shared

data class RostamProgramExercise(
    val id: String,
    val name: String,
    val primaryMuscle: String,
    val sets: Int,
    val repTarget: String,
    val restSeconds: Int,
    val tempo: String?,
    val coachInstructions: String?
)
