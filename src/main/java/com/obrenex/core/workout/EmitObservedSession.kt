/*
 * Streams session snapshots for an optional session entity, emitting a single null when there is
 * none.
 */
package com.obrenex.core.workout

import com.obrenex.domain.workout.WorkoutSessionSnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal suspend fun RoomWorkoutRepository.emitObservedSession(
    collector: FlowCollector<WorkoutSessionSnapshot?>,
    entity: WorkoutSessionEntity?,
) {
    val flow: Flow<WorkoutSessionSnapshot?> = if (entity == null) {
        flowOf(null)
    } else {
        // Each change to logs or events rebuilds the snapshot, which is null while the session's
        // projection assignment isn't stored.
        combine(dao.observeLogs(entity.sessionId), dao.observeEvents(entity.sessionId)) { logs, events ->
            sessionSnapshot(entity, logs, events)
        }
    }
    collector.emitAll(flow)
}
