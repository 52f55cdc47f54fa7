/*
 * Forwards pairs of assignment projection and session snapshot for one aggregate into the
 * collector, suspending until the chosen flow completes. With no session entity, exactly one pair
 * with a null snapshot is emitted.
 */
package com.obrenex.core.workout

import com.obrenex.domain.workout.AssignmentProjection
import com.obrenex.domain.workout.WorkoutSessionSnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal suspend fun RoomWorkoutRepository.emitAssignmentAndSession(
    collector: FlowCollector<Pair<AssignmentProjection?, WorkoutSessionSnapshot?>>,
    aggregate: AssignmentAggregate,
    entity: WorkoutSessionEntity?,
) {
    val flow: Flow<Pair<AssignmentProjection?, WorkoutSessionSnapshot?>> = if (entity == null) {
        flowOf(aggregate.toDomain() to null)
    } else {
        // combine emits nothing until logs and events have each emitted once, then rebuilds the
        // pair on every later change to either.
        combine(dao.observeLogs(entity.sessionId), dao.observeEvents(entity.sessionId)) { logs, events ->
            assignmentAndSessionPair(entity, aggregate, logs, events)
        }
    }
    collector.emitAll(flow)
}
