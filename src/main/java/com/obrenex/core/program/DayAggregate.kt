/*
 * Bundles a DayEntity with its SectionEntity list as one value.
 */
package com.obrenex.core.program

data class DayAggregate(
    val day: DayEntity,
    val sections: List<SectionEntity>
)
