/*
 * Orders program weeks by ascending position; equal positions compare as equal.
 */
package com.obrenex.core.program

import com.obrenex.domain.program.ProgramWeek

private class ProgramWeekPositionComparator : Comparator<ProgramWeek> {
	override fun compare(a: ProgramWeek, b: ProgramWeek): Int = a.position.compareTo(b.position)
}
