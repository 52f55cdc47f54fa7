package com.obrenex.core.workout

import com.obrenex.domain.workout.AssignmentProjection
import com.obrenex.domain.workout.WorkoutSessionSnapshot

/**
 * The first element is always built from [aggregate]; the snapshot uses the stored assignment
 * for the session's projection, falling back to [aggregate] when none is stored.
 */
internal suspend fun RoomWorkoutRepository.assignmentAndSessionPair(
    session: WorkoutSessionEntity,
    aggregate: AssignmentAggregate,
    logs: List<SetLogEntity>,
    events: List<WorkoutEventEntity>,
): Pair<AssignmentProjection?, WorkoutSessionSnapshot?> {
    // A missing stored assignment is not an error; the session is then mapped against the current
    // aggregate instead.
    val projection = dao.assignment(session.projectionId)?.toDomain() ?: aggregate.toDomain()
    return aggregate.toDomain() to session.toDomain(projection, logs, events)
}
