/*
 * Keeps workout plans and sessions in a Room database, exposes them as flows, and exchanges queued
 * changes with a remote service. The flows are built from DAO observers: `today` joins the current
 * date's assignment, its session, the sync state and the pending count. Changes that the server
 * must learn about go through `mutate` (or `enqueueIfNew` in `start`), each inside one
 * transaction. They are deduplicated by operation id, and synchronization is scheduled after every
 * call. Position and rest-timer edits go through `runMutation` alone, so they change only local
 * rows. `synchronize` stores pulled projections via `storeProjection`, then pushes the outbox.
 */
package com.obrenex.core.workout

import androidx.room.withTransaction

import com.obrenex.domain.workout.AssignmentProjection
import com.obrenex.domain.workout.PullResult
import com.obrenex.domain.workout.PushResult
import com.obrenex.domain.workout.SessionStatus
import com.obrenex.domain.workout.SyncIndicator
import com.obrenex.domain.workout.WorkoutRemote
import com.obrenex.domain.workout.WorkoutRepository
import com.obrenex.domain.workout.WorkoutResult
import com.obrenex.domain.workout.WorkoutSessionSnapshot
import com.obrenex.domain.workout.WorkoutToday

import java.time.LocalDate

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * Room-backed workout repository. Flows expose persisted state; mutations commit locally,
 * record an outbox entry and then schedule synchronization.
 */
class RoomWorkoutRepository(
    private val database: WorkoutDatabase,
    private val remote: WorkoutRemote,
    private val scheduler: WorkoutSyncScheduler,
    private val nowMillis: () -> Long = { System.currentTimeMillis() },
    private val todayDate: () -> LocalDate = { LocalDate.now() },
) : WorkoutRepository {

    // Obtained once at construction and shared by every flow and mutation below.
    internal val dao = database.workoutDao()

    // `sortedBy` is stable, so assignments on the same date keep the order the DAO returns.
    override val schedule: Flow<List<AssignmentProjection>> = dao.observeAssignments().map { rows ->
        rows.sortedBy { it.assignment.scheduledDate }.map { it.toDomain() }
    }

    // `flatMapLatest` drops the previous session observer whenever the day's assignment row
    // changes, so the pair never mixes an old session with a new assignment.
    private val assignmentAndSession: Flow<Pair<AssignmentProjection?, WorkoutSessionSnapshot?>> =
        // The date is read at each collection, so a collector that starts after midnight follows
        // the new day's assignment.
        flow { emitAll(dao.observeAssignment(todayDate().toString())) }.flatMapLatest { aggregate ->
            val assignment = aggregate?.toDomain()
            // Without an assignment, one `(null, null)` pair is emitted and no session is
            // observed.
            if (assignment == null) flowOf(null to null) else observeSession(assignment.assignmentId).map { session ->
                assignment to session
            }
        }

    // `combine` emits nothing until each of the three sources has emitted once. A missing or
    // unrecognised sync state shows as `OfflineCached`.
    override val today: Flow<WorkoutToday> =
        combine(assignmentAndSession, dao.observeSyncState(), dao.observePendingCount()) { (projection, snapshot), sync, pendingCount ->
            val indicator = when (sync?.state) {
                "online" -> SyncIndicator.Online
                "failed" -> SyncIndicator.Failed
                "syncing" -> SyncIndicator.Syncing
                else -> SyncIndicator.OfflineCached
            }
            // The date here is read again on every emission, separately from the read that chose
            // the assignment.
            WorkoutToday(todayDate(), projection, snapshot, indicator, pendingCount, sync?.lastError)
        }

    // `transformLatest` cancels the previous `emitObservedSession` call whenever a new session row
    // arrives.
    override fun observeSession(assignmentId: String): Flow<WorkoutSessionSnapshot?> =
        dao.observeSession(assignmentId).transformLatest { base -> emitObservedSession(this, base) }

    // Runs synchronization directly in the caller's coroutine instead of through the scheduler.
    override suspend fun refresh(): WorkoutResult<Unit> = synchronize()

    // Switching to another membership clears all private rows before the new scope is recorded.
    override suspend fun activateScope(membershipId: String?) = database.withTransaction {
        val current = dao.localScope()?.membershipId
        // Equal ids, including `null` to `null`, leave all data in place.
        if (current == membershipId) return@withTransaction
        dao.clearPrivateData()
        // With a `null` membership the private rows are cleared but no new scope row is written.
        if (membershipId != null) dao.putLocalScope(LocalScopeEntity(membershipId = membershipId))
    }

    override suspend fun start(assignmentId: String, deviceId: String): WorkoutResult<String> {
        // Read once, so the start time and lease expiry in this call share one timestamp.
        val now = nowMillis()
        val result: WorkoutResult<String> = database.withTransaction {
            // A running session keeps the projection it started on, so a resumed workout stays on
            // its version even after a newer one is cached.
            val active = dao.latestSession(assignmentId)?.takeIf { it.status == "InProgress" || it.status == "Paused" }
            val aggregate = active?.let { dao.assignment(it.projectionId) } ?: dao.latestAssignment(assignmentId)
            val assignment = aggregate?.toDomain()
                ?: return@withTransaction WorkoutResult.Failure("Workout is not cached on this device", false)
            // The id comes from the projection id, so starting the same version again resolves to
            // the same session row.
            val sessionId = active?.sessionId ?: "session:${assignment.projectionId}"
            val existing = active ?: dao.session(sessionId)
            // Example: device A starts at 1,000,000 ms and holds the lease until 1,900,000. Device
            // B gets `LeaseConflict` at 1,500,000. At exactly 1,900,000 the check `>` fails and B
            // takes over.
            if (existing != null && existing.leaseDeviceId != deviceId && existing.leaseExpiresAt > now && existing.status in setOf("InProgress", "Paused")) {
                return@withTransaction WorkoutResult.LeaseConflict(existing.leaseDeviceId, existing.leaseExpiresAt)
            }
            // Only `Completed` is refused. A `Partial` session passes and is set back to
            // `InProgress` by the copy below.
            if (existing?.status == "Completed") return@withTransaction WorkoutResult.Failure("This scheduled workout is already completed", false)
            // An existing row keeps its other fields; only the status and lease are renewed, which
            // extends the lease for the same device.
            val entity = (existing ?: WorkoutSessionEntity(sessionId, assignmentId, assignment.projectionId, "InProgress", now, null, 0, null, null, deviceId, now + LEASE)).copy(status = "InProgress", leaseDeviceId = deviceId, leaseExpiresAt = now + LEASE)
            dao.putSession(entity)
            enqueueIfNew(
                // Keyed by session, so repeated starts of the same session enqueue a single operation.
                operationId = "start:${sessionId}",
                aggregateId = sessionId,
                type = "workout.started",
                payload = "assignment=${assignment.assignmentId};version=${assignment.version};device=$deviceId",
                now = now,
            )
            WorkoutResult.Success(sessionId)
        }
        // Runs after the transaction for every outcome, including `Failure` and `LeaseConflict`.
        scheduler.enqueue()
        return result
    }

    override suspend fun completeSet(
        sessionId: String,
        exerciseId: String,
        setIndex: Int,
        weightKg: Double?,
        reps: Int?,
        rpe: Int?,
        operationId: String,
    ) = mutate(operationId) { now ->
        requireSession(sessionId)
        dao.putSetLog(SetLogEntity(sessionId, exerciseId, setIndex, weightKg, reps, rpe, "Completed", now))
        // String templates render nulls literally, so a bodyweight set gives `weight=null`.
        OutboxEntity(operationId, sessionId, "set.completed", "exercise=$exerciseId;set=$setIndex;weight=$weightKg;reps=$reps;rpe=$rpe", now)
    }

    override suspend fun skipSet(sessionId: String, exerciseId: String, setIndex: Int, operationId: String) = mutate(operationId) { now ->
        requireSession(sessionId)
        dao.putSetLog(SetLogEntity(sessionId, exerciseId, setIndex, null, null, null, "Skipped", now))
        OutboxEntity(operationId, sessionId, "set.skipped", "exercise=$exerciseId;set=$setIndex", now)
    }

    override suspend fun skipExercise(sessionId: String, exerciseId: String, operationId: String) = mutate(operationId) { now ->
        val session = requireSession(sessionId)
        // Looks in the session's own projection, so the set count matches the version being
        // performed rather than the latest assignment.
        val exercise = dao.assignment(session.projectionId)?.exercises?.firstOrNull { it.exerciseId == exerciseId }
            ?: error("Exercise is not part of this workout version")
        // With sets = 3 and set 0 completed, set logs 1 and 2 are written as Skipped; completed
        // sets keep their weight, reps and effort.
        val completed = dao.logs(sessionId).filter { it.exerciseId == exerciseId && it.status == "Completed" }.map { it.setIndex }
        // Runs over indices 0 until `sets`. Earlier Skipped logs are rewritten with the new
        // timestamp.
        repeat(exercise.sets) { index ->
            if (index !in completed) dao.putSetLog(SetLogEntity(sessionId, exerciseId, index, null, null, null, "Skipped", now))
        }
        // The event row reuses the operation id as its id.
        dao.insertEvent(WorkoutEventEntity(operationId, sessionId, "exercise.skipped", exerciseId, null, now))
        OutboxEntity(operationId, sessionId, "exercise.skipped", "exercise=$exerciseId", now)
    }

    override suspend fun addEvent(sessionId: String, type: String, exerciseId: String?, note: String?, operationId: String) = mutate(operationId) { now ->
        requireSession(sessionId)
        dao.insertEvent(WorkoutEventEntity(operationId, sessionId, type, exerciseId, note, now))
        // A missing note becomes `note=`, but a missing exercise id still prints `exercise=null`.
        OutboxEntity(operationId, sessionId, type, "exercise=$exerciseId;note=${note.orEmpty()}", now)
    }

    override suspend fun updatePosition(sessionId: String, exerciseIndex: Int) = runMutation {
        val session = requireSession(sessionId)
        // Only a lower bound is applied: -2 is stored as 0, and large indices are stored
        // unchanged.
        dao.putSession(session.copy(currentExerciseIndex = exerciseIndex.coerceAtLeast(0)))
    }

    override suspend fun setRestEnd(sessionId: String, endsAtMillis: Long?) = runMutation {
        val session = requireSession(sessionId)
        // Clearing the paused seconds means a session has either a deadline or a paused remainder,
        // never both. Passing `null` clears both.
        dao.putSession(session.copy(restEndsAt = endsAtMillis, restPausedSeconds = null))
    }

    override suspend fun pauseRest(sessionId: String) = runMutation {
        val session = requireSession(sessionId)
        // Integer division truncates: a deadline 42,500 ms away stores 42 seconds, and a passed
        // deadline stores 0. With no deadline, nothing changes.
        val remaining = session.restEndsAt?.minus(nowMillis())?.coerceAtLeast(0L)?.div(1_000) ?: return@runMutation
        // While paused, the remaining seconds are stored instead of a deadline.
        dao.putSession(session.copy(restEndsAt = null, restPausedSeconds = remaining.toInt()))
    }

    override suspend fun resumeRest(sessionId: String) = runMutation {
        val session = requireSession(sessionId)
        val remaining = session.restPausedSeconds ?: return@runMutation
        // 42 paused seconds give a new deadline 42,000 ms from now, so the truncated fraction is
        // not restored.
        dao.putSession(session.copy(restEndsAt = nowMillis() + remaining * 1_000L, restPausedSeconds = null))
    }

    override suspend fun pause(sessionId: String) = runMutation {
        val session = requireSession(sessionId)
        // Pausing the workout discards any running or paused rest timer. The lease and outbox are
        // untouched.
        dao.putSession(session.copy(status = "Paused", restEndsAt = null, restPausedSeconds = null))
    }

    override suspend fun finish(sessionId: String, partial: Boolean, operationId: String) = mutate(operationId) { now ->
        val session = requireSession(sessionId)
        val status = if (partial) SessionStatus.Partial else SessionStatus.Completed
        // A partial finish is sent as `status=partial`. Both outcomes set `completedAt` and clear
        // the rest timer.
        dao.putSession(session.copy(status = status.name, completedAt = now, restEndsAt = null, restPausedSeconds = null))
        OutboxEntity(operationId, sessionId, "workout.finished", "status=${status.name.lowercase()}", now)
    }

    // Pulls assignments, then pushes the pending outbox; acknowledged operations are recorded as processed and removed.
    override suspend fun synchronize(): WorkoutResult<Unit> {
        val started = nowMillis()
        // Written before any network call, so `today` shows `Syncing` while the pull and push run.
        dao.putSyncState(SyncStateEntity(state = "syncing", lastError = null, updatedAt = started))
        val pull = remote.pullAssignments()
        // A failed pull stores nothing but does not stop the push. All pulled projections are
        // stored in one transaction.
        if (pull is PullResult.Success) database.withTransaction { pull.assignments.forEach { storeProjection(it) } }

        val pending = dao.pending()
        // An empty outbox skips the network and counts as a push with nothing acknowledged.
        val push = if (pending.isEmpty()) PushResult.Success(emptySet()) else remote.pushOperations(pending.map { it.toDomain() })
        if (push is PushResult.Success && push.acknowledgedOperationIds.isNotEmpty()) {
            // Marking as processed and deleting happen together, so either both apply or neither
            // does.
            database.withTransaction {
                dao.markProcessed(push.acknowledgedOperationIds.map { ProcessedOperationEntity(it, nowMillis()) })
                dao.deleteOutbox(push.acknowledgedOperationIds)
            }
        }

        val errors = listOfNotNull((pull as? PullResult.Failure)?.message, (push as? PushResult.Failure)?.message)
        // Attempts are recorded only when the push fails. After a success, pending operations not
        // acknowledged stay queued without a recorded attempt.
        if (push is PushResult.Failure && pending.isNotEmpty()) dao.markAttempt(pending.map { it.operationId }, push.message)
        return if (errors.isEmpty()) {
            dao.putSyncState(SyncStateEntity(state = "online", lastError = null, updatedAt = nowMillis()))
            WorkoutResult.Success(Unit)
        } else {
            // Two identical "offline" messages become one. Different pull and push messages are
            // joined with " · ".
            val message = errors.distinct().joinToString(" · ")
            dao.putSyncState(SyncStateEntity(state = "failed", lastError = message, updatedAt = nowMillis()))
            WorkoutResult.Failure(message)
        }
    }

    private suspend fun mutate(operationId: String, block: suspend (Long) -> OutboxEntity) = runMutation {
        // A repeated operation id skips the block entirely and still returns `Success`, so retries
        // are harmless.
        if (dao.operationExists(operationId)) return@runMutation
        dao.insertOutbox(block(nowMillis()))
    }.also { scheduler.enqueue() }

    // Any exception thrown inside the transaction, including from `requireSession` and `error`,
    // becomes a `Failure` carrying its message.
    private suspend fun runMutation(block: suspend () -> Unit): WorkoutResult<Unit> = runCatching { database.withTransaction(block) }
        .fold({ WorkoutResult.Success(Unit) }, { WorkoutResult.Failure(it.message ?: "Unable to save workout change") })

    private suspend fun requireSession(sessionId: String) = dao.session(sessionId) ?: error("Workout session was not found")

    private suspend fun enqueueIfNew(operationId: String, aggregateId: String, type: String, payload: String, now: Long) {
        // Same id check as `mutate`, for use inside a transaction `start` already holds.
        if (!dao.operationExists(operationId)) dao.insertOutbox(OutboxEntity(operationId, aggregateId, type, payload, now))
    }

    internal suspend fun storeProjection(projection: AssignmentProjection) {
        dao.insertAssignment(projection.toEntity())
        // Each exercise is stored with its list position as its order index under this projection
        // id.
        dao.insertExercises(projection.exercises.mapIndexed { index, exercise -> exercise.toEntity(projection.projectionId, index) })
        // An older projection never replaces the pointer of a newer version for the same date.
        val current = dao.pointer(projection.scheduledDate.toString())
        // Equal versions overwrite. With the pointer at version 3, another version 3 replaces the
        // projection id, while version 2 leaves it.
        if (current == null || projection.version >= current.version) {
            dao.putPointer(AssignmentPointerEntity(projection.scheduledDate.toString(), projection.projectionId, projection.version))
        }
    }

    private companion object {
        // Session lease length: 15 minutes.
        const val LEASE = 15 * 60_000L
    }
}
