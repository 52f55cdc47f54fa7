/*
 * Holds a section's exercises together with its id and section type.
 */
package com.obrenex.shared

data class RostamProgramSectionNode(
    val id: String,
    val type: RostamWorkoutSection,
    val exercises: List<RostamCoachProgramExercise>,
)
