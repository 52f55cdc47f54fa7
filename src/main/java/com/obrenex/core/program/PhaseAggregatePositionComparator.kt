package com.obrenex.core.program

/** Orders the phases by position. */
private class PhaseAggregatePositionComparator : Comparator<PhaseAggregate> {
	/**
	 * Ascending by position; equal positions return zero, so stable sorts keep input order.
	 */
	override fun compare(a: PhaseAggregate, b: PhaseAggregate): Int = a.phase.position.compareTo(b.phase.position)
}
