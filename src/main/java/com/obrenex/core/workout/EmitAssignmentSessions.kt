/*
 * Streams assignment and session pairs for an optional aggregate. A null aggregate yields a single
 * (null, null) pair; otherwise the session stored for the assignment id is observed and expanded
 * into pairs.
 */
package com.obrenex.core.workout

import com.obrenex.domain.workout.AssignmentProjection
import com.obrenex.domain.workout.WorkoutSessionSnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

internal suspend fun RoomWorkoutRepository.emitAssignmentSessions(
    collector: FlowCollector<Pair<AssignmentProjection?, WorkoutSessionSnapshot?>>,
    aggregate: AssignmentAggregate?,
) {
    val flow: Flow<Pair<AssignmentProjection?, WorkoutSessionSnapshot?>> = if (aggregate == null) {
        flowOf(null to null)
    } else {
        // transformLatest cancels the previous entity's log and event stream whenever a new
        // session entity arrives, so pairs built from an old entity stop.
        dao.observeSession(aggregate.assignment.assignmentId).transformLatest { entity ->
            emitAssignmentAndSession(this, aggregate, entity)
        }
    }
    collector.emitAll(flow)
}
