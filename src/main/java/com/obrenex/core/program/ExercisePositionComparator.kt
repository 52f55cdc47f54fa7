/*
 * Orders program exercises by ascending position; exercises with equal positions compare as equal.
 */
package com.obrenex.core.program

import com.obrenex.domain.program.ProgramExercise

class ExercisePositionComparator : Comparator<ProgramExercise> {
    override fun compare(a: ProgramExercise, b: ProgramExercise): Int = compareValues(a.position, b.position)
}
