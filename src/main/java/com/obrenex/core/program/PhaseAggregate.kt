/*
 * Pairs one PhaseEntity with its list of WeekAggregate values.
 */
package com.obrenex.core.program

data class PhaseAggregate(
    val phase: PhaseEntity,
    val weeks: List<WeekAggregate>,
)
