/*
 * Groups a program row with its exercise rows and its phase aggregates.
 */
package com.obrenex.core.program

data class ProgramAggregate(
    val program: ProgramEntity,
    val exercises: List<ProgramExerciseEntity>,
    val phases: List<PhaseAggregate>,
)
