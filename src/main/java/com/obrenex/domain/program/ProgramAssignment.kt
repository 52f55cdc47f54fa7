/*
 * Ties a program to a coach model, a start date and a list of assignment projections.
 */
package com.obrenex.domain.program

import com.obrenex.domain.workout.AssignmentProjection
import java.time.LocalDate

data class ProgramAssignment(
    val programId: String,
    val model: CoachModel,
    val startDate: LocalDate,
    val projections: List<AssignmentProjection>,
) {
    /**
     * Returns the first projection and throws NoSuchElementException when projections is empty.
     */
    val projection: AssignmentProjection get() = projections.first()
}
