/*
 * Orders program phases by ascending position; equal positions compare as equal.
 */
package com.obrenex.core.program

import com.obrenex.domain.program.ProgramPhase

private class ProgramPhasePositionComparator : Comparator<ProgramPhase> {
	override fun compare(a: ProgramPhase, b: ProgramPhase): Int = a.position.compareTo(b.position)
}
