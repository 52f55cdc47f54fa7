/*
 * Room data access for the workout store. Flow queries re-emit whenever their tables change,
 * feeding observers of assignments, sessions, set logs, events, sync state and the unacknowledged
 * outbox count. Suspend calls do the one-shot reads and writes. Outbox rows leave only through
 * deleteOutbox, while markAttempt records failed uploads against them. clearPrivateData wipes all
 * ten tables together.
 */
package com.obrenex.core.workout

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import kotlinx.coroutines.flow.Flow

@Dao
interface WorkoutDao {
    @Transaction
    @Query("SELECT * FROM assignments WHERE commitment != 'removed' ORDER BY date LIMIT 120")
    fun observeAssignments(): Flow<List<AssignmentAggregate>>

    /**
     * Only the most recent session by startedAt is emitted, or null when the assignment has none.
     * latestSession runs the same query once.
     */
    @Query("SELECT * FROM workout_sessions WHERE assignmentId = :assignmentId ORDER BY startedAt DESC LIMIT 1")
    fun observeSession(assignmentId: String): Flow<WorkoutSessionEntity?>

    @Query("SELECT * FROM workout_sessions WHERE assignmentId = :assignmentId ORDER BY startedAt DESC LIMIT 1")
    suspend fun latestSession(assignmentId: String): WorkoutSessionEntity?

    @Query("SELECT * FROM set_logs WHERE sessionId = :sessionId ORDER BY exerciseIndex, setIndex")
    fun observeLogs(sessionId: String): Flow<List<SetLogEntity>>

    /**
     * Events are ordered by their client timestamp, so the device clock decides their sequence.
     */
    @Query("SELECT * FROM workout_events WHERE sessionId = :sessionId ORDER BY clientTimestamp")
    fun observeEvents(sessionId: String): Flow<List<WorkoutEventEntity>>

    @Transaction
    @Query("SELECT * FROM assignments WHERE currentList = :date LIMIT 1")
    fun observeAssignment(date: String): Flow<AssignmentAggregate?>

    /**
     * Both lookups match the same id column and return null when no row exists.
     */
    @Transaction
    @Query("SELECT * FROM assignments WHERE id = :projectionId")
    suspend fun assignment(projectionId: String): AssignmentAggregate?

    @Transaction
    @Query("SELECT * FROM assignments WHERE id = :assignmentId")
    suspend fun latestAssignment(assignmentId: String): AssignmentAggregate?

    @Query("SELECT * FROM assignment_pointers WHERE date = :date")
    suspend fun pointer(date: String): AssignmentPointerEntity?

    @Query("SELECT * FROM outbox WHERE acknowledgedAt IS NULL ORDER BY serverSequence, sequence LIMIT :limit")
    suspend fun pending(limit: Int = 100): List<OutboxEntity>

    @Query("SELECT * FROM workout_sessions WHERE id = :sessionId")
    suspend fun session(sessionId: String): WorkoutSessionEntity?

    @Query("SELECT * FROM set_logs WHERE sessionId = :sessionId ORDER BY exerciseIndex, setIndex")
    suspend fun logs(sessionId: String): List<SetLogEntity>

    /**
     * Only the row with id 1 is ever read. sync_state is read the same way below.
     */
    @Query("SELECT * FROM local_scope WHERE id = 1")
    suspend fun localScope(): LocalScopeEntity?

    @Query("SELECT * FROM sync_state WHERE id = 1")
    fun observeSyncState(): Flow<SyncStateEntity?>

    /**
     * Counts the same unacknowledged rows that pending returns in batches of 100 by default.
     */
    @Query("SELECT COUNT(*) FROM outbox WHERE acknowledgedAt IS NULL")
    fun observePendingCount(): Flow<Int>

    /**
     * Returns true once markProcessed has stored that id.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM processed_operations WHERE operationId = :id)")
    suspend fun operationExists(id: String): Boolean

    /**
     * With REPLACE, a clashing key deletes the old row and inserts the new one instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAssignment(entity: AssignmentEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertExercises(entities: List<AssignmentExerciseEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun putSession(entity: WorkoutSessionEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun putSetLog(entity: SetLogEntity)

    /**
     * Returns the row id of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOutbox(entity: OutboxEntity): Long

    /**
     * With ABORT, a clashing key throws a constraint exception and the event is not stored.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertEvent(entity: WorkoutEventEntity): Long

    /**
     * The list insert runs in one transaction. If any id is already present, the call throws and
     * none of the batch is kept.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun markProcessed(entities: List<ProcessedOperationEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun putPointer(entity: AssignmentPointerEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun putLocalScope(scope: LocalScopeEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun putSyncState(entity: SyncStateEntity)

    /**
     * An empty set deletes nothing.
     */
    @Query("DELETE FROM outbox WHERE operationId IN (:ids)")
    suspend fun deleteOutbox(ids: Set<String>)

    /**
     * Every listed row gets the same message and one more attempt. For example, two failed pushes
     * leave attemptCount at 2 with the latest error text.
     */
    @Query("UPDATE outbox SET attemptCount = attemptCount + 1, lastError = :error WHERE operationId IN (:ids)")
    suspend fun markAttempt(ids: List<String>, error: String)

    @Query("DELETE FROM workout_events")
    suspend fun clearEvents()

    @Query("DELETE FROM assignment_exercises")
    suspend fun clearExercises()

    @Query("DELETE FROM outbox")
    suspend fun clearOutbox()

    @Query("DELETE FROM set_logs")
    suspend fun clearLogs()

    @Query("DELETE FROM workout_sessions")
    suspend fun clearSessions()

    @Query("DELETE FROM assignment_pointers")
    suspend fun clearPointers()

    @Query("DELETE FROM assignments")
    suspend fun clearAssignments()

    @Query("DELETE FROM processed_operations")
    suspend fun clearProcessed()

    @Query("DELETE FROM sync_state")
    suspend fun clearSyncState()

    @Query("DELETE FROM local_scope")
    suspend fun clearScope()

    @Transaction
    suspend fun clearPrivateData() {
        clearEvents()
        clearLogs()
        clearSessions()
        clearPointers()
        clearExercises()
        clearAssignments()
        clearOutbox()
        clearProcessed()
        clearSyncState()
        clearScope()
    }
}
