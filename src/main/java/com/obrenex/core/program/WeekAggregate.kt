/*
 * Pairs a week entity with its list of day aggregates.
 */
package com.obrenex.core.program

data class WeekAggregate(val week: WeekEntity, val days: List<DayAggregate>)
