/*
 * Publishes a program's assignment projections for one model membership, reporting the outcome as
 * a ProgramResult.
 */
package com.obrenex.domain.program

import com.obrenex.domain.workout.AssignmentProjection

interface ProgramPublisher {
    suspend fun publish(modelMembershipId: String, programId: String, projections: List<AssignmentProjection>): ProgramResult<Unit>
}
