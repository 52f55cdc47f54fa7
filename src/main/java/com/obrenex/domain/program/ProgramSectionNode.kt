/*
 * Describes one workout section at a position, holding its list of exercises.
 */
package com.obrenex.domain.program

data class ProgramSectionNode(
    val id: String,
    val type: WorkoutSection,
    val position: Int,
    val exercises: List<ProgramExercise>,
)
