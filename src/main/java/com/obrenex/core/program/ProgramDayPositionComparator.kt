/*
 * Orders program days by ascending position; equal positions compare as equal.
 */
package com.obrenex.core.program

import com.obrenex.domain.program.ProgramDay

private class ProgramDayPositionComparator : Comparator<ProgramDay> {
	override fun compare(a: ProgramDay, b: ProgramDay): Int = a.position.compareTo(b.position)
}
