/*
 * Builds a session snapshot from its logs and events using the stored projection assignment, or
 * returns null when that assignment is missing.
 */
package com.obrenex.core.workout

import com.obrenex.domain.workout.WorkoutSessionSnapshot

internal suspend fun RoomWorkoutRepository.sessionSnapshot(
    session: WorkoutSessionEntity,
    logs: List<SetLogEntity>,
    events: List<WorkoutEventEntity>,
): WorkoutSessionSnapshot? = dao.assignment(session.projectionId)
    ?.toDomain()
    ?.let { session.toDomain(it, logs, events) }
