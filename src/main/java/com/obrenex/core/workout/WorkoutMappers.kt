/*
 * Converts between the workout domain types and their Room row types. An AssignmentProjection is
 * written as one assignment row plus one row per exercise, each carrying the projection id and its
 * list index. It is read back from an AssignmentAggregate by sorting the exercises on that index.
 * A session snapshot is rebuilt from its session row, an assignment already converted by the
 * aggregate mapper, and its set-log and event rows, so the assignment has to be converted first.
 * String lists such as target and secondary muscles are stored in one text column through encoded
 * and decoded. Outbox rows map straight to pending operations.
 */
package com.obrenex.core.workout

import com.obrenex.domain.workout.AssignmentProjection
import com.obrenex.domain.workout.ExercisePrescription
import com.obrenex.domain.workout.PendingOperation
import com.obrenex.domain.workout.SessionStatus
import com.obrenex.domain.workout.SetLog
import com.obrenex.domain.workout.SetStatus
import com.obrenex.domain.workout.WorkoutEvent
import com.obrenex.domain.workout.WorkoutSessionSnapshot
import java.time.LocalDate

// Unit separator used to store string lists in a single column.
private const val Separator = "\u001F"

/**
 * 15 * 60 * 1_000 = 900_000 ms, i.e. fifteen minutes.
 */
private const val LeaseDurationMillis = 15 * 60 * 1_000L

/**
 * Separator goes only between items. An empty list gives "", and ["chest", "back"] gives chest,
 * Separator, back, which decoded splits back into the same two items.
 */
private fun List<String>.encoded() = joinToString(Separator)

/**
 * An empty column must decode to no items, because split would return a single empty string. As a
 * result, a list holding only "" also round-trips to an empty list.
 */
private fun String.decoded(): List<String> =
    if (isEmpty()) {
        emptyList()
    } else {
        // Elements must not contain the separator, or they come back split into several items.
        split(Separator)
    }

/**
 * Exercises are not part of this row; they are stored separately keyed by projectionId. The date
 * is written in ISO form so LocalDate.parse can read it back.
 */
internal fun AssignmentProjection.toEntity() =
    AssignmentEntity(
        projectionId = projectionId,
        assignmentId = assignmentId,
        version = version,
        scheduledDate = scheduledDate.toString(),
        name = name,
        targetMuscles = targetMuscles.encoded(),
        estimatedMinutes = estimatedMinutes,
        coachNote = coachNote,
        serverUpdatedAt = serverUpdatedAtMillis,
    )

/**
 * position records the list index so reads can restore prescription order.
 */
internal fun ExercisePrescription.toEntity(projectionId: String, position: Int) =
    AssignmentExerciseEntity(
        projectionId = projectionId,
        exerciseId = exerciseId,
        position = position,
        name = name,
        primaryMuscle = primaryMuscle,
        secondaryMuscles = secondaryMuscles.encoded(),
        sets = sets,
        repTarget = repTarget,
        suggestedWeightKg = suggestedWeightKg,
        restSeconds = restSeconds,
        tempo = tempo,
        coachInstructions = coachInstructions,
        previousResult = previousResult,
    )

/**
 * Rows may load in any order, so exercises are re-sorted by position. LocalDate.parse throws on a
 * malformed stored date.
 */
internal fun AssignmentAggregate.toDomain() =
    AssignmentProjection(
        assignmentId = assignment.assignmentId,
        version = assignment.version,
        scheduledDate = LocalDate.parse(assignment.scheduledDate),
        name = assignment.name,
        targetMuscles = assignment.targetMuscles.decoded(),
        estimatedMinutes = assignment.estimatedMinutes,
        coachNote = assignment.coachNote,
        exercises =
            exercises.sortedBy(AssignmentExerciseEntity::position).map { exercise ->
                ExercisePrescription(
                    exerciseId = exercise.exerciseId,
                    name = exercise.name,
                    primaryMuscle = exercise.primaryMuscle,
                    secondaryMuscles = exercise.secondaryMuscles.decoded(),
                    sets = exercise.sets,
                    repTarget = exercise.repTarget,
                    suggestedWeightKg = exercise.suggestedWeightKg,
                    restSeconds = exercise.restSeconds,
                    tempo = exercise.tempo,
                    coachInstructions = exercise.coachInstructions,
                    previousResult = exercise.previousResult,
                )
            },
        serverUpdatedAtMillis = assignment.serverUpdatedAt,
    )

/**
 * valueOf throws IllegalArgumentException if a stored status is not an exact constant name. Logs
 * and events keep the order they were passed in.
 */
internal fun WorkoutSessionEntity.toDomain(
    assignment: AssignmentProjection,
    logs: List<SetLogEntity>,
    events: List<WorkoutEventEntity>,
) =
    WorkoutSessionSnapshot(
        sessionId = sessionId,
        assignment = assignment,
        status = SessionStatus.valueOf(status),
        startedAtMillis = startedAt,
        completedAtMillis = completedAt,
        currentExerciseIndex = currentExerciseIndex,
        restEndsAtMillis = restEndsAt,
        restPausedSeconds = restPausedSeconds,
        logs =
            logs.map { entity ->
                SetLog(
                    exerciseId = entity.exerciseId,
                    setIndex = entity.setIndex,
                    weightKg = entity.weightKg,
                    reps = entity.reps,
                    rpe = entity.rpe,
                    status = SetStatus.valueOf(entity.status),
                    updatedAtMillis = entity.updatedAt,
                )
            },
        events =
            events.map { event ->
                WorkoutEvent(
                    id = event.id,
                    type = event.type,
                    exerciseId = event.exerciseId,
                    note = event.note,
                    createdAtMillis = event.createdAt,
                )
            },
        leaseDeviceId = leaseDeviceId,
        leaseExpiresAtMillis = leaseExpiresAt,
    )

/**
 * A field-for-field copy with createdAt renamed to createdAtMillis. Unlike the other mappers here
 * it has no internal modifier, so it is public.
 */
fun OutboxEntity.toDomain() =
    PendingOperation(
        operationId = operationId,
        aggregateId = aggregateId,
        type = type,
        payload = payload,
        createdAtMillis = createdAt,
    )
