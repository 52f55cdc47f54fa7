/*
 * Orders section nodes by ascending position; nodes sharing a position compare equal, returning
 * zero.
 */
package com.obrenex.core.program

import com.obrenex.domain.program.ProgramSectionNode

class SectionPositionComparator : Comparator<ProgramSectionNode> {
    override fun compare(a: ProgramSectionNode, b: ProgramSectionNode): Int =
        compareValues(a.position, b.position)
}
