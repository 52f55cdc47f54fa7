/*
 * Implements WorkoutDao on Room's SQLite connection API. Ten insert adapters, built in init, turn
 * entities into bound INSERT statements. Suspend methods run one read or write through
 * performSuspending, and Flow methods re-run their query through createFlow whenever a listed
 * table changes. Assignment reads pair each projection row with its exercise rows in two passes
 * over one statement: the first collects projection ids, the shared relationship helper fills one
 * list per id, and the second builds AssignmentAggregate values from those lists. Outbox,
 * processed-operation and sync-state methods form a queue that callers add to, count, mark as
 * retried, check for known ids and delete from.
 */
package com.obrenex.core.workout

import androidx.collection.ArrayMap
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Silences unchecked-cast, local-variable-naming and redundant-else warnings for the whole class,
 * so the underscore-prefixed locals below compile without noise.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_ELSE_IN_WHEN")
public class WorkoutDao_Impl(
  __db: RoomDatabase,
) : WorkoutDao {
  /**
   * Database handed to every performSuspending and createFlow call; it supplies the connections
   * and the table invalidation that makes the Flow queries emit again after writes.
   */
  private val __db: RoomDatabase

  /**
   * Writes workout_local_scope rows for putLocalScope; the reader, localScope, only ever looks at
   * id 1.
   */
  private val __insertAdapterOfLocalScopeEntity: EntityInsertAdapter<LocalScopeEntity>

  /**
   * Writes assignment_projections rows; the assignment readers below rebuild AssignmentEntity from
   * the same nine columns in the same order.
   */
  private val __insertAdapterOfAssignmentEntity: EntityInsertAdapter<AssignmentEntity>

  /**
   * Used by insertExercises with a whole list; the rows it writes are later read back only through
   * the relationship helper, keyed by projection_id.
   */
  private val __insertAdapterOfAssignmentExerciseEntity:
      EntityInsertAdapter<AssignmentExerciseEntity>

  /**
   * Writes the date-to-projection rows that observeAssignment and observeAssignments join through.
   */
  private val __insertAdapterOfAssignmentPointerEntity:
      EntityInsertAdapter<AssignmentPointerEntity>

  /**
   * Writes workout_sessions rows, which session, latestSession and observeSession read back.
   */
  private val __insertAdapterOfWorkoutSessionEntity: EntityInsertAdapter<WorkoutSessionEntity>

  /**
   * Writes set_logs rows for putSetLog; read back by logs and observeLogs.
   */
  private val __insertAdapterOfSetLogEntity: EntityInsertAdapter<SetLogEntity>

  /**
   * The only event writer; its INSERT OR IGNORE means insertEvent never overwrites an existing
   * event.
   */
  private val __insertAdapterOfWorkoutEventEntity: EntityInsertAdapter<WorkoutEventEntity>

  /**
   * Queues outbox rows; pending, markAttempt, deleteOutbox and observePendingCount all work on the
   * table it fills.
   */
  private val __insertAdapterOfOutboxEntity: EntityInsertAdapter<OutboxEntity>

  /**
   * Records operation ids in processed_operations, which operationExists checks next to the
   * outbox.
   */
  private val __insertAdapterOfProcessedOperationEntity:
      EntityInsertAdapter<ProcessedOperationEntity>

  /**
   * Writes the sync-state row that observeSyncState reads when its id is 1.
   */
  private val __insertAdapterOfSyncStateEntity: EntityInsertAdapter<SyncStateEntity>
  /**
   * Every val field is assigned here, in this order. Each adapter supplies only its SQL and a bind
   * method; Room's EntityInsertAdapter prepares that SQL on the connection it is given, binds each
   * entity and steps the statement.
   */
  init {
    this.__db = __db
    // OR REPLACE means a row that clashes on a primary or unique key is deleted and the new one is
    // inserted, instead of the insert failing.
    this.__insertAdapterOfLocalScopeEntity = object : EntityInsertAdapter<LocalScopeEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `workout_local_scope` (`id`,`membership_id`) VALUES (?,?)"

      // SQLite parameter positions start at 1 and follow the column list in createQuery;
      // reordering one without the other would store values in the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: LocalScopeEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.membershipId)
      }
    }
    // OR REPLACE, so storing a projection that clashes on a key replaces the stored version, name,
    // muscles and note, rather than raising a constraint error.
    this.__insertAdapterOfAssignmentEntity = object : EntityInsertAdapter<AssignmentEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `assignment_projections` (`projection_id`,`assignment_id`,`version`,`scheduled_date`,`name`,`target_muscles`,`estimated_minutes`,`coach_note`,`server_updated_at`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Int fields widen to Long for bindLong. The nullable coachNote is bound as SQL NULL, not as
      // text, so reads can tell a missing note from an empty one.
      protected override fun bind(statement: SQLiteStatement, entity: AssignmentEntity) {
        statement.bindText(1, entity.projectionId)
        statement.bindText(2, entity.assignmentId)
        statement.bindLong(3, entity.version.toLong())
        statement.bindText(4, entity.scheduledDate)
        statement.bindText(5, entity.name)
        statement.bindText(6, entity.targetMuscles)
        statement.bindLong(7, entity.estimatedMinutes.toLong())
        val _tmpCoachNote: String? = entity.coachNote
        if (_tmpCoachNote == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpCoachNote)
        }
        statement.bindLong(9, entity.serverUpdatedAt)
      }
    }
    // insertExercises passes a list here; the adapter prepares the statement once and binds and
    // steps it for each element in turn.
    this.__insertAdapterOfAssignmentExerciseEntity = object :
        EntityInsertAdapter<AssignmentExerciseEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `assignment_exercises` (`projection_id`,`exercise_id`,`position`,`name`,`primary_muscle`,`secondary_muscles`,`sets`,`rep_target`,`suggested_weight_kg`,`rest_seconds`,`tempo`,`coach_instructions`,`previous_result`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Thirteen parameters in the same order as the column list. Four columns are optional
      // (suggested weight, tempo, coach instructions, previous result), and each one is bound as
      // NULL when its field is null.
      protected override fun bind(statement: SQLiteStatement, entity: AssignmentExerciseEntity) {
        statement.bindText(1, entity.projectionId)
        statement.bindText(2, entity.exerciseId)
        statement.bindLong(3, entity.position.toLong())
        statement.bindText(4, entity.name)
        statement.bindText(5, entity.primaryMuscle)
        statement.bindText(6, entity.secondaryMuscles)
        statement.bindLong(7, entity.sets.toLong())
        statement.bindText(8, entity.repTarget)
        // bindDouble keeps the fractional part, for example 62.5 kg; bindNull keeps a missing
        // weight distinct from 0.0.
        val _tmpSuggestedWeightKg: Double? = entity.suggestedWeightKg
        if (_tmpSuggestedWeightKg == null) {
          statement.bindNull(9)
        } else {
          statement.bindDouble(9, _tmpSuggestedWeightKg)
        }
        statement.bindLong(10, entity.restSeconds.toLong())
        val _tmpTempo: String? = entity.tempo
        if (_tmpTempo == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpTempo)
        }
        val _tmpCoachInstructions: String? = entity.coachInstructions
        if (_tmpCoachInstructions == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpCoachInstructions)
        }
        val _tmpPreviousResult: String? = entity.previousResult
        if (_tmpPreviousResult == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpPreviousResult)
        }
      }
    }
    // Links a scheduled_date to a projection_id and version. A projection with no pointer row
    // never appears in observeAssignment or observeAssignments, because both inner-join through
    // this table.
    this.__insertAdapterOfAssignmentPointerEntity = object :
        EntityInsertAdapter<AssignmentPointerEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `assignment_pointers` (`scheduled_date`,`projection_id`,`version`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AssignmentPointerEntity) {
        statement.bindText(1, entity.scheduledDate)
        statement.bindText(2, entity.projectionId)
        statement.bindLong(3, entity.version.toLong())
      }
    }
    // OR REPLACE makes putSession the single write path for a session: writing a changed copy
    // whose key clashes replaces the stored row as a whole.
    this.__insertAdapterOfWorkoutSessionEntity = object :
        EntityInsertAdapter<WorkoutSessionEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `workout_sessions` (`session_id`,`assignment_id`,`projection_id`,`status`,`started_at`,`completed_at`,`current_exercise_index`,`rest_ends_at`,`rest_paused_seconds`,`lease_device_id`,`lease_expires_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // completedAt, restEndsAt and restPausedSeconds are bound as NULL while unset.
      // restPausedSeconds widens from Int to Long for binding and is narrowed back with toInt() on
      // read.
      protected override fun bind(statement: SQLiteStatement, entity: WorkoutSessionEntity) {
        statement.bindText(1, entity.sessionId)
        statement.bindText(2, entity.assignmentId)
        statement.bindText(3, entity.projectionId)
        statement.bindText(4, entity.status)
        statement.bindLong(5, entity.startedAt)
        val _tmpCompletedAt: Long? = entity.completedAt
        if (_tmpCompletedAt == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpCompletedAt)
        }
        // currentExerciseIndex is stored as a plain integer, and the readers narrow it back to
        // Int.
        statement.bindLong(7, entity.currentExerciseIndex.toLong())
        val _tmpRestEndsAt: Long? = entity.restEndsAt
        if (_tmpRestEndsAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpRestEndsAt)
        }
        val _tmpRestPausedSeconds: Int? = entity.restPausedSeconds
        if (_tmpRestPausedSeconds == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpRestPausedSeconds.toLong())
        }
        val _tmpLeaseDeviceId: String? = entity.leaseDeviceId
        if (_tmpLeaseDeviceId == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpLeaseDeviceId)
        }
        statement.bindLong(11, entity.leaseExpiresAt)
      }
    }
    // OR REPLACE turns putSetLog into an upsert: logging the same set again overwrites its weight,
    // reps, rpe, status and updatedAt when the key clashes.
    this.__insertAdapterOfSetLogEntity = object : EntityInsertAdapter<SetLogEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `set_logs` (`session_id`,`exercise_id`,`set_index`,`weight_kg`,`reps`,`rpe`,`status`,`updated_at`) VALUES (?,?,?,?,?,?,?,?)"

      // weightKg, reps and rpe may each be NULL on their own, so a set can be stored with only
      // some values filled in.
      protected override fun bind(statement: SQLiteStatement, entity: SetLogEntity) {
        statement.bindText(1, entity.sessionId)
        statement.bindText(2, entity.exerciseId)
        statement.bindLong(3, entity.setIndex.toLong())
        val _tmpWeightKg: Double? = entity.weightKg
        if (_tmpWeightKg == null) {
          statement.bindNull(4)
        } else {
          statement.bindDouble(4, _tmpWeightKg)
        }
        val _tmpReps: Int? = entity.reps
        if (_tmpReps == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpReps.toLong())
        }
        val _tmpRpe: Int? = entity.rpe
        if (_tmpRpe == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpRpe.toLong())
        }
        statement.bindText(7, entity.status)
        statement.bindLong(8, entity.updatedAt)
      }
    }
    // OR IGNORE, unlike the adapters above: when a second event clashes on a key, it is dropped
    // and the stored one is kept unchanged.
    this.__insertAdapterOfWorkoutEventEntity = object : EntityInsertAdapter<WorkoutEventEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `workout_events` (`id`,`session_id`,`type`,`exercise_id`,`note`,`created_at`) VALUES (?,?,?,?,?,?)"

      // exerciseId and note are optional. The readers map NULL back to Kotlin null, so events not
      // tied to an exercise survive the round trip.
      protected override fun bind(statement: SQLiteStatement, entity: WorkoutEventEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.sessionId)
        statement.bindText(3, entity.type)
        val _tmpExerciseId: String? = entity.exerciseId
        if (_tmpExerciseId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpExerciseId)
        }
        val _tmpNote: String? = entity.note
        if (_tmpNote == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpNote)
        }
        statement.bindLong(6, entity.createdAt)
      }
    }
    // OR IGNORE keeps an already queued operation, including its attempts count and last_error,
    // when the same key is inserted again.
    this.__insertAdapterOfOutboxEntity = object : EntityInsertAdapter<OutboxEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `outbox_operations` (`operation_id`,`aggregate_id`,`type`,`payload`,`created_at`,`attempts`,`last_error`) VALUES (?,?,?,?,?,?,?)"

      // attempts is bound from the entity as given; later increments happen only in SQL, through
      // markAttempt.
      protected override fun bind(statement: SQLiteStatement, entity: OutboxEntity) {
        statement.bindText(1, entity.operationId)
        statement.bindText(2, entity.aggregateId)
        statement.bindText(3, entity.type)
        statement.bindText(4, entity.payload)
        statement.bindLong(5, entity.createdAt)
        statement.bindLong(6, entity.attempts.toLong())
        val _tmpLastError: String? = entity.lastError
        if (_tmpLastError == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpLastError)
        }
      }
    }
    // OR IGNORE makes markProcessed repeatable: marking an id that is already recorded leaves its
    // first processed_at in place.
    this.__insertAdapterOfProcessedOperationEntity = object :
        EntityInsertAdapter<ProcessedOperationEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `processed_operations` (`operation_id`,`processed_at`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ProcessedOperationEntity) {
        statement.bindText(1, entity.operationId)
        statement.bindLong(2, entity.processedAt)
      }
    }
    // OR REPLACE, so each putSyncState overwrites the row for its id; observeSyncState reads only
    // id 1.
    this.__insertAdapterOfSyncStateEntity = object : EntityInsertAdapter<SyncStateEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `workout_sync_state` (`id`,`state`,`last_error`,`updated_at`) VALUES (?,?,?,?)"

      // lastError is NULL when the entity carries none, so saving a state without an error clears
      // any earlier error text stored in that row.
      protected override fun bind(statement: SQLiteStatement, entity: SyncStateEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.state)
        val _tmpLastError: String? = entity.lastError
        if (_tmpLastError == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpLastError)
        }
        statement.bindLong(4, entity.updatedAt)
      }
    }
  }

  /**
   * performSuspending(db, false, true) asks for a writable connection inside a transaction. Each
   * single-write method here uses the same flags, so a failed insert rolls back instead of leaving
   * part of a write.
   */
  public override suspend fun putLocalScope(scope: LocalScopeEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLocalScopeEntity.insert(_connection, scope)
  }

  /**
   * Writes only the projection row; its exercises go in through insertExercises, as a separate
   * call and a separate transaction.
   */
  public override suspend fun insertAssignment(entity: AssignmentEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAssignmentEntity.insert(_connection, entity)
  }

  /**
   * The whole list is written in one transaction: if any row fails, none of that list stays. An
   * empty list writes nothing.
   */
  public override suspend fun insertExercises(entities: List<AssignmentExerciseEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAssignmentExerciseEntity.insert(_connection, entities)
  }

  public override suspend fun putPointer(entity: AssignmentPointerEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAssignmentPointerEntity.insert(_connection, entity)
  }

  public override suspend fun putSession(entity: WorkoutSessionEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWorkoutSessionEntity.insert(_connection, entity)
  }

  /**
   * One set per call; each call is its own transaction.
   */
  public override suspend fun putSetLog(entity: SetLogEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSetLogEntity.insert(_connection, entity)
  }

  /**
   * Returns the new row id from insertAndReturnId. Room reports -1 when OR IGNORE dropped the row
   * because its key already existed.
   */
  public override suspend fun insertEvent(entity: WorkoutEventEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWorkoutEventEntity.insertAndReturnId(_connection, entity)
  }

  /**
   * Same contract as insertEvent: -1 means the operation was already queued and the stored row was
   * left alone.
   */
  public override suspend fun insertOutbox(entity: OutboxEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfOutboxEntity.insertAndReturnId(_connection, entity)
  }

  /**
   * One transaction for the whole list; ids that are already recorded are skipped by OR IGNORE and
   * do not fail the batch.
   */
  public override suspend fun markProcessed(entities: List<ProcessedOperationEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfProcessedOperationEntity.insert(_connection, entities)
  }

  public override suspend fun putSyncState(entity: SyncStateEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSyncStateEntity.insert(_connection, entity)
  }

  /**
   * Runs the interface's default clearPrivateData body inside one transaction, so the steps it
   * takes either all commit or all roll back together.
   */
  public override suspend fun clearPrivateData(): Unit = performInTransactionSuspending(__db) {
    super@WorkoutDao_Impl.clearPrivateData()
  }

  /**
   * Read-only and outside a transaction (flags true, false). Returns null when no row with id 1
   * exists; rows with any other id are never read here.
   */
  public override suspend fun localScope(): LocalScopeEntity? {
    val _sql: String = "SELECT * FROM workout_local_scope WHERE id = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // getColumnIndexOrThrow throws if the column is missing from the SELECT * result, so a
        // schema that lacks a mapped column fails at read time instead of returning wrong fields.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMembershipId: Int = getColumnIndexOrThrow(_stmt, "membership_id")
        val _result: LocalScopeEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpMembershipId: String
          _tmpMembershipId = _stmt.getText(_columnIndexOfMembershipId)
          _result = LocalScopeEntity(
            id = _tmpId,
            membershipId = _tmpMembershipId,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits once when collected and again after any change to the three listed tables. That includes
   * assignment_exercises, which this SQL does not name, so edits to exercises also re-emit. The
   * true argument runs each query in a transaction, so the main rows and the exercise fetch see
   * the same data.
   */
  public override fun observeAssignment(date: String): Flow<AssignmentAggregate?> {
    val _sql: String =
        "SELECT a.* FROM assignment_projections a JOIN assignment_pointers p ON p.projection_id = a.projection_id WHERE p.scheduled_date = ? LIMIT 1"
    return createFlow(__db, true, arrayOf("assignment_exercises", "assignment_projections",
        "assignment_pointers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The single ? in the SQL is the scheduled_date filter.
        _stmt.bindText(_argIndex, date)
        val _columnIndexOfProjectionId: Int = getColumnIndexOrThrow(_stmt, "projection_id")
        val _columnIndexOfAssignmentId: Int = getColumnIndexOrThrow(_stmt, "assignment_id")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfScheduledDate: Int = getColumnIndexOrThrow(_stmt, "scheduled_date")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfTargetMuscles: Int = getColumnIndexOrThrow(_stmt, "target_muscles")
        val _columnIndexOfEstimatedMinutes: Int = getColumnIndexOrThrow(_stmt, "estimated_minutes")
        val _columnIndexOfCoachNote: Int = getColumnIndexOrThrow(_stmt, "coach_note")
        val _columnIndexOfServerUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "server_updated_at")
        // Maps each distinct projection_id in the result to a list that the relationship helper
        // fills with that projection's exercises.
        val _collectionassignmentExercises: ArrayMap<String, MutableList<AssignmentExerciseEntity>> = ArrayMap<String, MutableList<AssignmentExerciseEntity>>()
        // The first pass only gathers keys. containsKey keeps a single list per id, even if a
        // projection would come back in several rows.
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfProjectionId)
          if (!_collectionassignmentExercises.containsKey(_tmpKey)) {
            _collectionassignmentExercises.put(_tmpKey, mutableListOf())
          }
        }
        // reset rewinds the statement to before its first row while keeping the bound date, so the
        // second pass reads the same rows again.
        _stmt.reset()
        // Runs one IN query over all gathered projection ids and appends each matching exercise
        // row to its id's list; with no rows, the map is empty and no query runs.
        __fetchRelationshipassignmentExercisesAscomFormaCoreWorkoutAssignmentExerciseEntity(_connection, _collectionassignmentExercises)
        val _result: AssignmentAggregate?
        if (_stmt.step()) {
          val _tmpValue: AssignmentEntity
          val _tmpProjectionId: String
          _tmpProjectionId = _stmt.getText(_columnIndexOfProjectionId)
          val _tmpAssignmentId: String
          _tmpAssignmentId = _stmt.getText(_columnIndexOfAssignmentId)
          val _tmpVersion: Int
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion).toInt()
          val _tmpScheduledDate: String
          _tmpScheduledDate = _stmt.getText(_columnIndexOfScheduledDate)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpTargetMuscles: String
          _tmpTargetMuscles = _stmt.getText(_columnIndexOfTargetMuscles)
          val _tmpEstimatedMinutes: Int
          _tmpEstimatedMinutes = _stmt.getLong(_columnIndexOfEstimatedMinutes).toInt()
          val _tmpCoachNote: String?
          if (_stmt.isNull(_columnIndexOfCoachNote)) {
            _tmpCoachNote = null
          } else {
            _tmpCoachNote = _stmt.getText(_columnIndexOfCoachNote)
          }
          val _tmpServerUpdatedAt: Long
          _tmpServerUpdatedAt = _stmt.getLong(_columnIndexOfServerUpdatedAt)
          _tmpValue = AssignmentEntity(_tmpProjectionId,_tmpAssignmentId,_tmpVersion,_tmpScheduledDate,_tmpName,_tmpTargetMuscles,_tmpEstimatedMinutes,_tmpCoachNote,_tmpServerUpdatedAt)
          val _tmpElement: AssignmentAggregate?
          val _tmpRelation: List<AssignmentExerciseEntity>
          // getValue would throw on a missing key, but the first pass added every projection_id
          // this statement returns, so each row finds a list, which may be empty.
          _tmpRelation = _collectionassignmentExercises.getValue(_stmt.getText(_columnIndexOfProjectionId))
          _tmpElement = AssignmentAggregate(_tmpValue,_tmpRelation)
          _result = _tmpElement
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same two-pass pattern as observeAssignment, over every pointer. Rows come back ordered by
   * scheduled_date as text, so dates sort chronologically only in a fixed-width form, for example
   * 2024-03-09 before 2024-03-10. No pointers gives an empty list.
   */
  public override fun observeAssignments(): Flow<List<AssignmentAggregate>> {
    val _sql: String =
        "SELECT a.* FROM assignment_projections a JOIN assignment_pointers p ON p.projection_id = a.projection_id ORDER BY p.scheduled_date"
    return createFlow(__db, true, arrayOf("assignment_exercises", "assignment_projections",
        "assignment_pointers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfProjectionId: Int = getColumnIndexOrThrow(_stmt, "projection_id")
        val _columnIndexOfAssignmentId: Int = getColumnIndexOrThrow(_stmt, "assignment_id")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfScheduledDate: Int = getColumnIndexOrThrow(_stmt, "scheduled_date")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfTargetMuscles: Int = getColumnIndexOrThrow(_stmt, "target_muscles")
        val _columnIndexOfEstimatedMinutes: Int = getColumnIndexOrThrow(_stmt, "estimated_minutes")
        val _columnIndexOfCoachNote: Int = getColumnIndexOrThrow(_stmt, "coach_note")
        val _columnIndexOfServerUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "server_updated_at")
        // If two pointers name the same projection, the map holds one list for it, and both
        // resulting aggregates share that same list object.
        val _collectionassignmentExercises: ArrayMap<String, MutableList<AssignmentExerciseEntity>> = ArrayMap<String, MutableList<AssignmentExerciseEntity>>()
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfProjectionId)
          if (!_collectionassignmentExercises.containsKey(_tmpKey)) {
            _collectionassignmentExercises.put(_tmpKey, mutableListOf())
          }
        }
        // Rewinds for the second pass; without reset, step() would return false and the result
        // list would always be empty.
        _stmt.reset()
        __fetchRelationshipassignmentExercisesAscomFormaCoreWorkoutAssignmentExerciseEntity(_connection, _collectionassignmentExercises)
        val _result: MutableList<AssignmentAggregate> = mutableListOf()
        // Every row becomes one aggregate, in the SQL's scheduled_date order.
        while (_stmt.step()) {
          val _item: AssignmentAggregate
          val _tmpValue: AssignmentEntity
          val _tmpProjectionId: String
          _tmpProjectionId = _stmt.getText(_columnIndexOfProjectionId)
          val _tmpAssignmentId: String
          _tmpAssignmentId = _stmt.getText(_columnIndexOfAssignmentId)
          val _tmpVersion: Int
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion).toInt()
          val _tmpScheduledDate: String
          _tmpScheduledDate = _stmt.getText(_columnIndexOfScheduledDate)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpTargetMuscles: String
          _tmpTargetMuscles = _stmt.getText(_columnIndexOfTargetMuscles)
          val _tmpEstimatedMinutes: Int
          _tmpEstimatedMinutes = _stmt.getLong(_columnIndexOfEstimatedMinutes).toInt()
          val _tmpCoachNote: String?
          if (_stmt.isNull(_columnIndexOfCoachNote)) {
            _tmpCoachNote = null
          } else {
            _tmpCoachNote = _stmt.getText(_columnIndexOfCoachNote)
          }
          val _tmpServerUpdatedAt: Long
          _tmpServerUpdatedAt = _stmt.getLong(_columnIndexOfServerUpdatedAt)
          _tmpValue = AssignmentEntity(_tmpProjectionId,_tmpAssignmentId,_tmpVersion,_tmpScheduledDate,_tmpName,_tmpTargetMuscles,_tmpEstimatedMinutes,_tmpCoachNote,_tmpServerUpdatedAt)
          val _tmpRelation: List<AssignmentExerciseEntity>
          // Looks up the list by the row's projection_id; the first pass guarantees the key
          // exists.
          _tmpRelation = _collectionassignmentExercises.getValue(_stmt.getText(_columnIndexOfProjectionId))
          _item = AssignmentAggregate(_tmpValue,_tmpRelation)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks the projection up directly, with no join, so it is found even when no pointer names it.
   * Flags true, true make it a read-only transaction, so the projection row and its exercises come
   * from one snapshot.
   */
  public override suspend fun assignment(projectionId: String): AssignmentAggregate? {
    val _sql: String =
        "SELECT * FROM assignment_projections WHERE projection_id = ? LIMIT 1"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds projectionId to the WHERE clause; LIMIT 1 means at most one key ever enters the
        // map.
        _stmt.bindText(_argIndex, projectionId)
        val _columnIndexOfProjectionId: Int = getColumnIndexOrThrow(_stmt, "projection_id")
        val _columnIndexOfAssignmentId: Int = getColumnIndexOrThrow(_stmt, "assignment_id")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfScheduledDate: Int = getColumnIndexOrThrow(_stmt, "scheduled_date")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfTargetMuscles: Int = getColumnIndexOrThrow(_stmt, "target_muscles")
        val _columnIndexOfEstimatedMinutes: Int = getColumnIndexOrThrow(_stmt, "estimated_minutes")
        val _columnIndexOfCoachNote: Int = getColumnIndexOrThrow(_stmt, "coach_note")
        val _columnIndexOfServerUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "server_updated_at")
        val _collectionassignmentExercises: ArrayMap<String, MutableList<AssignmentExerciseEntity>> = ArrayMap<String, MutableList<AssignmentExerciseEntity>>()
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfProjectionId)
          if (!_collectionassignmentExercises.containsKey(_tmpKey)) {
            _collectionassignmentExercises.put(_tmpKey, mutableListOf())
          }
        }
        _stmt.reset()
        // With one key, the helper runs a single IN (?) query for that projection's exercises.
        __fetchRelationshipassignmentExercisesAscomFormaCoreWorkoutAssignmentExerciseEntity(_connection, _collectionassignmentExercises)
        val _result: AssignmentAggregate?
        if (_stmt.step()) {
          val _tmpValue: AssignmentEntity
          val _tmpProjectionId: String
          _tmpProjectionId = _stmt.getText(_columnIndexOfProjectionId)
          val _tmpAssignmentId: String
          _tmpAssignmentId = _stmt.getText(_columnIndexOfAssignmentId)
          val _tmpVersion: Int
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion).toInt()
          val _tmpScheduledDate: String
          _tmpScheduledDate = _stmt.getText(_columnIndexOfScheduledDate)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpTargetMuscles: String
          _tmpTargetMuscles = _stmt.getText(_columnIndexOfTargetMuscles)
          val _tmpEstimatedMinutes: Int
          _tmpEstimatedMinutes = _stmt.getLong(_columnIndexOfEstimatedMinutes).toInt()
          val _tmpCoachNote: String?
          if (_stmt.isNull(_columnIndexOfCoachNote)) {
            _tmpCoachNote = null
          } else {
            _tmpCoachNote = _stmt.getText(_columnIndexOfCoachNote)
          }
          val _tmpServerUpdatedAt: Long
          _tmpServerUpdatedAt = _stmt.getLong(_columnIndexOfServerUpdatedAt)
          _tmpValue = AssignmentEntity(_tmpProjectionId,_tmpAssignmentId,_tmpVersion,_tmpScheduledDate,_tmpName,_tmpTargetMuscles,_tmpEstimatedMinutes,_tmpCoachNote,_tmpServerUpdatedAt)
          val _tmpElement: AssignmentAggregate?
          val _tmpRelation: List<AssignmentExerciseEntity>
          _tmpRelation = _collectionassignmentExercises.getValue(_stmt.getText(_columnIndexOfProjectionId))
          _tmpElement = AssignmentAggregate(_tmpValue,_tmpRelation)
          _result = _tmpElement
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Picks the highest version stored for the assignment. For example, with versions 1, 3 and 2,
   * the one with version 3 is returned. Runs as a read-only transaction, like assignment().
   */
  public override suspend fun latestAssignment(assignmentId: String): AssignmentAggregate? {
    val _sql: String =
        "SELECT * FROM assignment_projections WHERE assignment_id = ? ORDER BY version DESC LIMIT 1"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // assignmentId fills the only parameter; the descending version order plus LIMIT 1 does
        // the selection in SQL.
        _stmt.bindText(_argIndex, assignmentId)
        val _columnIndexOfProjectionId: Int = getColumnIndexOrThrow(_stmt, "projection_id")
        val _columnIndexOfAssignmentId: Int = getColumnIndexOrThrow(_stmt, "assignment_id")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfScheduledDate: Int = getColumnIndexOrThrow(_stmt, "scheduled_date")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfTargetMuscles: Int = getColumnIndexOrThrow(_stmt, "target_muscles")
        val _columnIndexOfEstimatedMinutes: Int = getColumnIndexOrThrow(_stmt, "estimated_minutes")
        val _columnIndexOfCoachNote: Int = getColumnIndexOrThrow(_stmt, "coach_note")
        val _columnIndexOfServerUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "server_updated_at")
        val _collectionassignmentExercises: ArrayMap<String, MutableList<AssignmentExerciseEntity>> = ArrayMap<String, MutableList<AssignmentExerciseEntity>>()
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfProjectionId)
          if (!_collectionassignmentExercises.containsKey(_tmpKey)) {
            _collectionassignmentExercises.put(_tmpKey, mutableListOf())
          }
        }
        _stmt.reset()
        // Fetches exercises only for the winning projection, since LIMIT 1 left one key in the
        // map.
        __fetchRelationshipassignmentExercisesAscomFormaCoreWorkoutAssignmentExerciseEntity(_connection, _collectionassignmentExercises)
        val _result: AssignmentAggregate?
        if (_stmt.step()) {
          val _tmpValue: AssignmentEntity
          val _tmpProjectionId: String
          _tmpProjectionId = _stmt.getText(_columnIndexOfProjectionId)
          val _tmpAssignmentId: String
          _tmpAssignmentId = _stmt.getText(_columnIndexOfAssignmentId)
          val _tmpVersion: Int
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion).toInt()
          val _tmpScheduledDate: String
          _tmpScheduledDate = _stmt.getText(_columnIndexOfScheduledDate)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpTargetMuscles: String
          _tmpTargetMuscles = _stmt.getText(_columnIndexOfTargetMuscles)
          val _tmpEstimatedMinutes: Int
          _tmpEstimatedMinutes = _stmt.getLong(_columnIndexOfEstimatedMinutes).toInt()
          val _tmpCoachNote: String?
          if (_stmt.isNull(_columnIndexOfCoachNote)) {
            _tmpCoachNote = null
          } else {
            _tmpCoachNote = _stmt.getText(_columnIndexOfCoachNote)
          }
          val _tmpServerUpdatedAt: Long
          _tmpServerUpdatedAt = _stmt.getLong(_columnIndexOfServerUpdatedAt)
          _tmpValue = AssignmentEntity(_tmpProjectionId,_tmpAssignmentId,_tmpVersion,_tmpScheduledDate,_tmpName,_tmpTargetMuscles,_tmpEstimatedMinutes,_tmpCoachNote,_tmpServerUpdatedAt)
          val _tmpElement: AssignmentAggregate?
          val _tmpRelation: List<AssignmentExerciseEntity>
          _tmpRelation = _collectionassignmentExercises.getValue(_stmt.getText(_columnIndexOfProjectionId))
          _tmpElement = AssignmentAggregate(_tmpValue,_tmpRelation)
          _result = _tmpElement
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Read-only, no transaction. The SQL has no LIMIT, but only the first row is read; null when no
   * pointer exists for the date.
   */
  public override suspend fun pointer(date: String): AssignmentPointerEntity? {
    val _sql: String = "SELECT * FROM assignment_pointers WHERE scheduled_date = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, date)
        val _columnIndexOfScheduledDate: Int = getColumnIndexOrThrow(_stmt, "scheduled_date")
        val _columnIndexOfProjectionId: Int = getColumnIndexOrThrow(_stmt, "projection_id")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _result: AssignmentPointerEntity?
        if (_stmt.step()) {
          val _tmpScheduledDate: String
          _tmpScheduledDate = _stmt.getText(_columnIndexOfScheduledDate)
          val _tmpProjectionId: String
          _tmpProjectionId = _stmt.getText(_columnIndexOfProjectionId)
          val _tmpVersion: Int
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion).toInt()
          _result = AssignmentPointerEntity(
            scheduledDate = _tmpScheduledDate,
            projectionId = _tmpProjectionId,
            version = _tmpVersion,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow form of latestSession: the same SQL, re-run after any workout_sessions change, emitting
   * the most recently started session for the assignment, or null if there is none.
   */
  public override fun observeSession(assignmentId: String): Flow<WorkoutSessionEntity?> {
    val _sql: String =
        "SELECT * FROM workout_sessions WHERE assignment_id = ? ORDER BY started_at DESC LIMIT 1"
    return createFlow(__db, false, arrayOf("workout_sessions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // assignmentId is the only parameter; ORDER BY started_at DESC with LIMIT 1 picks the
        // latest start.
        _stmt.bindText(_argIndex, assignmentId)
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "session_id")
        val _columnIndexOfAssignmentId: Int = getColumnIndexOrThrow(_stmt, "assignment_id")
        val _columnIndexOfProjectionId: Int = getColumnIndexOrThrow(_stmt, "projection_id")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfStartedAt: Int = getColumnIndexOrThrow(_stmt, "started_at")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completed_at")
        val _columnIndexOfCurrentExerciseIndex: Int = getColumnIndexOrThrow(_stmt,
            "current_exercise_index")
        val _columnIndexOfRestEndsAt: Int = getColumnIndexOrThrow(_stmt, "rest_ends_at")
        val _columnIndexOfRestPausedSeconds: Int = getColumnIndexOrThrow(_stmt,
            "rest_paused_seconds")
        val _columnIndexOfLeaseDeviceId: Int = getColumnIndexOrThrow(_stmt, "lease_device_id")
        val _columnIndexOfLeaseExpiresAt: Int = getColumnIndexOrThrow(_stmt, "lease_expires_at")
        // No matching session yields null, so collectors see null until the first session for the
        // assignment is stored.
        val _result: WorkoutSessionEntity?
        if (_stmt.step()) {
          val _tmpSessionId: String
          _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          val _tmpAssignmentId: String
          _tmpAssignmentId = _stmt.getText(_columnIndexOfAssignmentId)
          val _tmpProjectionId: String
          _tmpProjectionId = _stmt.getText(_columnIndexOfProjectionId)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpStartedAt: Long
          _tmpStartedAt = _stmt.getLong(_columnIndexOfStartedAt)
          // completedAt stays null while the stored column is NULL; isNull is checked before
          // getLong so NULL is not read back as 0.
          val _tmpCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          val _tmpCurrentExerciseIndex: Int
          _tmpCurrentExerciseIndex = _stmt.getLong(_columnIndexOfCurrentExerciseIndex).toInt()
          // restEndsAt and restPausedSeconds follow the same NULL check, so an unset rest timer
          // comes back as null rather than 0.
          val _tmpRestEndsAt: Long?
          if (_stmt.isNull(_columnIndexOfRestEndsAt)) {
            _tmpRestEndsAt = null
          } else {
            _tmpRestEndsAt = _stmt.getLong(_columnIndexOfRestEndsAt)
          }
          val _tmpRestPausedSeconds: Int?
          if (_stmt.isNull(_columnIndexOfRestPausedSeconds)) {
            _tmpRestPausedSeconds = null
          } else {
            _tmpRestPausedSeconds = _stmt.getLong(_columnIndexOfRestPausedSeconds).toInt()
          }
          val _tmpLeaseDeviceId: String
          _tmpLeaseDeviceId = _stmt.getText(_columnIndexOfLeaseDeviceId)
          val _tmpLeaseExpiresAt: Long
          _tmpLeaseExpiresAt = _stmt.getLong(_columnIndexOfLeaseExpiresAt)
          _result = WorkoutSessionEntity(
            sessionId = _tmpSessionId,
            assignmentId = _tmpAssignmentId,
            projectionId = _tmpProjectionId,
            status = _tmpStatus,
            startedAt = _tmpStartedAt,
            completedAt = _tmpCompletedAt,
            currentExerciseIndex = _tmpCurrentExerciseIndex,
            restEndsAt = _tmpRestEndsAt,
            restPausedSeconds = _tmpRestPausedSeconds,
            leaseDeviceId = _tmpLeaseDeviceId,
            leaseExpiresAt = _tmpLeaseExpiresAt,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Point lookup by session_id; read-only, no transaction; null when the id is unknown.
   */
  public override suspend fun session(sessionId: String): WorkoutSessionEntity? {
    val _sql: String = "SELECT * FROM workout_sessions WHERE session_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // sessionId fills the only parameter; only the first row is read.
        _stmt.bindText(_argIndex, sessionId)
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "session_id")
        val _columnIndexOfAssignmentId: Int = getColumnIndexOrThrow(_stmt, "assignment_id")
        val _columnIndexOfProjectionId: Int = getColumnIndexOrThrow(_stmt, "projection_id")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfStartedAt: Int = getColumnIndexOrThrow(_stmt, "started_at")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completed_at")
        val _columnIndexOfCurrentExerciseIndex: Int = getColumnIndexOrThrow(_stmt,
            "current_exercise_index")
        val _columnIndexOfRestEndsAt: Int = getColumnIndexOrThrow(_stmt, "rest_ends_at")
        val _columnIndexOfRestPausedSeconds: Int = getColumnIndexOrThrow(_stmt,
            "rest_paused_seconds")
        val _columnIndexOfLeaseDeviceId: Int = getColumnIndexOrThrow(_stmt, "lease_device_id")
        val _columnIndexOfLeaseExpiresAt: Int = getColumnIndexOrThrow(_stmt, "lease_expires_at")
        val _result: WorkoutSessionEntity?
        if (_stmt.step()) {
          val _tmpSessionId: String
          _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          val _tmpAssignmentId: String
          _tmpAssignmentId = _stmt.getText(_columnIndexOfAssignmentId)
          val _tmpProjectionId: String
          _tmpProjectionId = _stmt.getText(_columnIndexOfProjectionId)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpStartedAt: Long
          _tmpStartedAt = _stmt.getLong(_columnIndexOfStartedAt)
          // Nullable columns are checked with isNull before reading, as in observeSession, so null
          // fields survive the round trip.
          val _tmpCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          val _tmpCurrentExerciseIndex: Int
          _tmpCurrentExerciseIndex = _stmt.getLong(_columnIndexOfCurrentExerciseIndex).toInt()
          val _tmpRestEndsAt: Long?
          if (_stmt.isNull(_columnIndexOfRestEndsAt)) {
            _tmpRestEndsAt = null
          } else {
            _tmpRestEndsAt = _stmt.getLong(_columnIndexOfRestEndsAt)
          }
          val _tmpRestPausedSeconds: Int?
          if (_stmt.isNull(_columnIndexOfRestPausedSeconds)) {
            _tmpRestPausedSeconds = null
          } else {
            _tmpRestPausedSeconds = _stmt.getLong(_columnIndexOfRestPausedSeconds).toInt()
          }
          val _tmpLeaseDeviceId: String
          _tmpLeaseDeviceId = _stmt.getText(_columnIndexOfLeaseDeviceId)
          val _tmpLeaseExpiresAt: Long
          _tmpLeaseExpiresAt = _stmt.getLong(_columnIndexOfLeaseExpiresAt)
          _result = WorkoutSessionEntity(
            sessionId = _tmpSessionId,
            assignmentId = _tmpAssignmentId,
            projectionId = _tmpProjectionId,
            status = _tmpStatus,
            startedAt = _tmpStartedAt,
            completedAt = _tmpCompletedAt,
            currentExerciseIndex = _tmpCurrentExerciseIndex,
            restEndsAt = _tmpRestEndsAt,
            restPausedSeconds = _tmpRestPausedSeconds,
            leaseDeviceId = _tmpLeaseDeviceId,
            leaseExpiresAt = _tmpLeaseExpiresAt,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot snapshot of what observeSession emits: the session with the greatest started_at for
   * the assignment, or null.
   */
  public override suspend fun latestSession(assignmentId: String): WorkoutSessionEntity? {
    val _sql: String =
        "SELECT * FROM workout_sessions WHERE assignment_id = ? ORDER BY started_at DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // assignmentId fills the only parameter; the latest start is chosen in SQL.
        _stmt.bindText(_argIndex, assignmentId)
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "session_id")
        val _columnIndexOfAssignmentId: Int = getColumnIndexOrThrow(_stmt, "assignment_id")
        val _columnIndexOfProjectionId: Int = getColumnIndexOrThrow(_stmt, "projection_id")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfStartedAt: Int = getColumnIndexOrThrow(_stmt, "started_at")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completed_at")
        val _columnIndexOfCurrentExerciseIndex: Int = getColumnIndexOrThrow(_stmt,
            "current_exercise_index")
        val _columnIndexOfRestEndsAt: Int = getColumnIndexOrThrow(_stmt, "rest_ends_at")
        val _columnIndexOfRestPausedSeconds: Int = getColumnIndexOrThrow(_stmt,
            "rest_paused_seconds")
        val _columnIndexOfLeaseDeviceId: Int = getColumnIndexOrThrow(_stmt, "lease_device_id")
        val _columnIndexOfLeaseExpiresAt: Int = getColumnIndexOrThrow(_stmt, "lease_expires_at")
        val _result: WorkoutSessionEntity?
        if (_stmt.step()) {
          val _tmpSessionId: String
          _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          val _tmpAssignmentId: String
          _tmpAssignmentId = _stmt.getText(_columnIndexOfAssignmentId)
          val _tmpProjectionId: String
          _tmpProjectionId = _stmt.getText(_columnIndexOfProjectionId)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpStartedAt: Long
          _tmpStartedAt = _stmt.getLong(_columnIndexOfStartedAt)
          val _tmpCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          val _tmpCurrentExerciseIndex: Int
          _tmpCurrentExerciseIndex = _stmt.getLong(_columnIndexOfCurrentExerciseIndex).toInt()
          val _tmpRestEndsAt: Long?
          if (_stmt.isNull(_columnIndexOfRestEndsAt)) {
            _tmpRestEndsAt = null
          } else {
            _tmpRestEndsAt = _stmt.getLong(_columnIndexOfRestEndsAt)
          }
          val _tmpRestPausedSeconds: Int?
          if (_stmt.isNull(_columnIndexOfRestPausedSeconds)) {
            _tmpRestPausedSeconds = null
          } else {
            _tmpRestPausedSeconds = _stmt.getLong(_columnIndexOfRestPausedSeconds).toInt()
          }
          val _tmpLeaseDeviceId: String
          _tmpLeaseDeviceId = _stmt.getText(_columnIndexOfLeaseDeviceId)
          val _tmpLeaseExpiresAt: Long
          _tmpLeaseExpiresAt = _stmt.getLong(_columnIndexOfLeaseExpiresAt)
          _result = WorkoutSessionEntity(
            sessionId = _tmpSessionId,
            assignmentId = _tmpAssignmentId,
            projectionId = _tmpProjectionId,
            status = _tmpStatus,
            startedAt = _tmpStartedAt,
            completedAt = _tmpCompletedAt,
            currentExerciseIndex = _tmpCurrentExerciseIndex,
            restEndsAt = _tmpRestEndsAt,
            restPausedSeconds = _tmpRestPausedSeconds,
            leaseDeviceId = _tmpLeaseDeviceId,
            leaseExpiresAt = _tmpLeaseExpiresAt,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Re-runs after any set_logs change. Rows are ordered by exercise_id as text, then by set_index,
   * so logs for exercise "a" with sets 0, 1, 2 come before any logs for exercise "b".
   */
  public override fun observeLogs(sessionId: String): Flow<List<SetLogEntity>> {
    val _sql: String =
        "SELECT * FROM set_logs WHERE session_id = ? ORDER BY exercise_id, set_index"
    return createFlow(__db, false, arrayOf("set_logs")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // sessionId is the only parameter; an unknown session yields an empty list, not null.
        _stmt.bindText(_argIndex, sessionId)
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "session_id")
        val _columnIndexOfExerciseId: Int = getColumnIndexOrThrow(_stmt, "exercise_id")
        val _columnIndexOfSetIndex: Int = getColumnIndexOrThrow(_stmt, "set_index")
        val _columnIndexOfWeightKg: Int = getColumnIndexOrThrow(_stmt, "weight_kg")
        val _columnIndexOfReps: Int = getColumnIndexOrThrow(_stmt, "reps")
        val _columnIndexOfRpe: Int = getColumnIndexOrThrow(_stmt, "rpe")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: MutableList<SetLogEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SetLogEntity
          val _tmpSessionId: String
          _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          val _tmpExerciseId: String
          _tmpExerciseId = _stmt.getText(_columnIndexOfExerciseId)
          val _tmpSetIndex: Int
          _tmpSetIndex = _stmt.getLong(_columnIndexOfSetIndex).toInt()
          // Weight, reps and rpe are each checked with isNull, so a set logged with only some
          // values keeps the others null.
          val _tmpWeightKg: Double?
          if (_stmt.isNull(_columnIndexOfWeightKg)) {
            _tmpWeightKg = null
          } else {
            _tmpWeightKg = _stmt.getDouble(_columnIndexOfWeightKg)
          }
          val _tmpReps: Int?
          if (_stmt.isNull(_columnIndexOfReps)) {
            _tmpReps = null
          } else {
            _tmpReps = _stmt.getLong(_columnIndexOfReps).toInt()
          }
          val _tmpRpe: Int?
          if (_stmt.isNull(_columnIndexOfRpe)) {
            _tmpRpe = null
          } else {
            _tmpRpe = _stmt.getLong(_columnIndexOfRpe).toInt()
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = SetLogEntity(_tmpSessionId,_tmpExerciseId,_tmpSetIndex,_tmpWeightKg,_tmpReps,_tmpRpe,_tmpStatus,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot read of the same ordered list that observeLogs emits; empty when the session has no
   * logs.
   */
  public override suspend fun logs(sessionId: String): List<SetLogEntity> {
    val _sql: String =
        "SELECT * FROM set_logs WHERE session_id = ? ORDER BY exercise_id, set_index"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // sessionId fills the only parameter; rows arrive already sorted by the SQL.
        _stmt.bindText(_argIndex, sessionId)
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "session_id")
        val _columnIndexOfExerciseId: Int = getColumnIndexOrThrow(_stmt, "exercise_id")
        val _columnIndexOfSetIndex: Int = getColumnIndexOrThrow(_stmt, "set_index")
        val _columnIndexOfWeightKg: Int = getColumnIndexOrThrow(_stmt, "weight_kg")
        val _columnIndexOfReps: Int = getColumnIndexOrThrow(_stmt, "reps")
        val _columnIndexOfRpe: Int = getColumnIndexOrThrow(_stmt, "rpe")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: MutableList<SetLogEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SetLogEntity
          val _tmpSessionId: String
          _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          val _tmpExerciseId: String
          _tmpExerciseId = _stmt.getText(_columnIndexOfExerciseId)
          val _tmpSetIndex: Int
          _tmpSetIndex = _stmt.getLong(_columnIndexOfSetIndex).toInt()
          val _tmpWeightKg: Double?
          if (_stmt.isNull(_columnIndexOfWeightKg)) {
            _tmpWeightKg = null
          } else {
            _tmpWeightKg = _stmt.getDouble(_columnIndexOfWeightKg)
          }
          val _tmpReps: Int?
          if (_stmt.isNull(_columnIndexOfReps)) {
            _tmpReps = null
          } else {
            _tmpReps = _stmt.getLong(_columnIndexOfReps).toInt()
          }
          val _tmpRpe: Int?
          if (_stmt.isNull(_columnIndexOfRpe)) {
            _tmpRpe = null
          } else {
            _tmpRpe = _stmt.getLong(_columnIndexOfRpe).toInt()
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = SetLogEntity(_tmpSessionId,_tmpExerciseId,_tmpSetIndex,_tmpWeightKg,_tmpReps,_tmpRpe,_tmpStatus,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Re-runs after any workout_events change and lists the session's events by created_at, oldest
   * first; an unknown session gives an empty list.
   */
  public override fun observeEvents(sessionId: String): Flow<List<WorkoutEventEntity>> {
    val _sql: String = "SELECT * FROM workout_events WHERE session_id = ? ORDER BY created_at"
    return createFlow(__db, false, arrayOf("workout_events")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, sessionId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "session_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfExerciseId: Int = getColumnIndexOrThrow(_stmt, "exercise_id")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _result: MutableList<WorkoutEventEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: WorkoutEventEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSessionId: String
          _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          // exerciseId and note are optional; isNull keeps NULL as null instead of reading it as
          // text.
          val _tmpExerciseId: String?
          if (_stmt.isNull(_columnIndexOfExerciseId)) {
            _tmpExerciseId = null
          } else {
            _tmpExerciseId = _stmt.getText(_columnIndexOfExerciseId)
          }
          val _tmpNote: String?
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = WorkoutEventEntity(_tmpId,_tmpSessionId,_tmpType,_tmpExerciseId,_tmpNote,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * True when the id is still queued in the outbox or already recorded as processed. For example,
   * an id that was sent, deleted from the outbox and passed to markProcessed still returns true.
   */
  public override suspend fun operationExists(id: String): Boolean {
    val _sql: String =
        "SELECT EXISTS(SELECT 1 FROM outbox_operations WHERE operation_id = ?) OR EXISTS(SELECT 1 FROM processed_operations WHERE operation_id = ?)"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The same id is bound twice, once for each EXISTS subquery: position 1 for
        // outbox_operations and position 2 for processed_operations.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _argIndex = 2
        _stmt.bindText(_argIndex, id)
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          // The single column holds the value of EXISTS OR EXISTS, which SQLite returns as 1 or 0.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns up to limit queued operations, oldest created_at first. A limit of 0 returns none;
   * SQLite treats a negative LIMIT as no limit.
   */
  public override suspend fun pending(limit: Int): List<OutboxEntity> {
    val _sql: String =
        "SELECT * FROM outbox_operations ORDER BY created_at LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // limit is bound as a parameter rather than joined into the SQL text.
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfOperationId: Int = getColumnIndexOrThrow(_stmt, "operation_id")
        val _columnIndexOfAggregateId: Int = getColumnIndexOrThrow(_stmt, "aggregate_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfPayload: Int = getColumnIndexOrThrow(_stmt, "payload")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfAttempts: Int = getColumnIndexOrThrow(_stmt, "attempts")
        val _columnIndexOfLastError: Int = getColumnIndexOrThrow(_stmt, "last_error")
        val _result: MutableList<OutboxEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: OutboxEntity
          val _tmpOperationId: String
          _tmpOperationId = _stmt.getText(_columnIndexOfOperationId)
          val _tmpAggregateId: String
          _tmpAggregateId = _stmt.getText(_columnIndexOfAggregateId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpPayload: String
          _tmpPayload = _stmt.getText(_columnIndexOfPayload)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpAttempts: Int
          _tmpAttempts = _stmt.getLong(_columnIndexOfAttempts).toInt()
          // last_error is NULL until markAttempt stores an error, and it is read back as null in
          // that case.
          val _tmpLastError: String?
          if (_stmt.isNull(_columnIndexOfLastError)) {
            _tmpLastError = null
          } else {
            _tmpLastError = _stmt.getText(_columnIndexOfLastError)
          }
          _item = OutboxEntity(_tmpOperationId,_tmpAggregateId,_tmpType,_tmpPayload,_tmpCreatedAt,_tmpAttempts,_tmpLastError)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the number of queued operations and re-runs on every outbox_operations change, including
   * markAttempt updates that leave the count the same.
   */
  public override fun observePendingCount(): Flow<Int> {
    val _sql: String = "SELECT count(*) FROM outbox_operations"
    return createFlow(__db, false, arrayOf("outbox_operations")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // count(*) always returns one row; the else branch gives 0 only if no row comes back.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the row with id 1, or null until putSyncState has stored that id, and re-runs after any
   * workout_sync_state write.
   */
  public override fun observeSyncState(): Flow<SyncStateEntity?> {
    val _sql: String = "SELECT * FROM workout_sync_state WHERE id = 1"
    return createFlow(__db, false, arrayOf("workout_sync_state")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfLastError: Int = getColumnIndexOrThrow(_stmt, "last_error")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: SyncStateEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpState: String
          _tmpState = _stmt.getText(_columnIndexOfState)
          // A NULL last_error maps to null, so a state without an error keeps lastError empty for
          // collectors.
          val _tmpLastError: String?
          if (_stmt.isNull(_columnIndexOfLastError)) {
            _tmpLastError = null
          } else {
            _tmpLastError = _stmt.getText(_columnIndexOfLastError)
          }
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = SyncStateEntity(
            id = _tmpId,
            state = _tmpState,
            lastError = _tmpLastError,
            updatedAt = _tmpUpdatedAt,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row in the table within its own write transaction; use{} closes the statement
   * even if step() throws. The clear methods below follow the same pattern, one table each.
   */
  public override suspend fun clearScope(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM workout_local_scope"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Removes all events for every session; Flow collectors of observeEvents then see empty lists.
   */
  public override suspend fun clearEvents(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM workout_events"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Removes all set logs; observeLogs collectors re-run and see empty lists.
   */
  public override suspend fun clearLogs(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM set_logs"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Removes all sessions; observeSession collectors then emit null.
   */
  public override suspend fun clearSessions(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM workout_sessions"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Clearing pointers alone hides every projection from observeAssignment and observeAssignments,
   * because both inner-join through this table; assignment() and latestAssignment() still find the
   * projections.
   */
  public override suspend fun clearPointers(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM assignment_pointers"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Deleting exercises leaves projections in place; their aggregates then carry empty exercise
   * lists.
   */
  public override suspend fun clearExercises(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM assignment_exercises"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Deletes projection rows only; exercise and pointer rows are removed by their own clear
   * methods.
   */
  public override suspend fun clearAssignments(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM assignment_projections"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Drops every queued operation; observePendingCount re-emits 0.
   */
  public override suspend fun clearOutbox(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM outbox_operations"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Forgets every processed id, so operationExists returns true afterwards only for ids still in
   * the outbox.
   */
  public override suspend fun clearProcessed(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM processed_operations"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Removes the sync-state row, so observeSyncState emits null.
   */
  public override suspend fun clearSyncState(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM workout_sync_state"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Adds one to attempts and stores error on every listed operation, all in one statement and one
   * transaction. Ids that are not queued match nothing and are skipped.
   */
  public override suspend fun markAttempt(ids: List<String>, error: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE outbox_operations SET attempts = attempts + 1, last_error = ? WHERE operation_id IN (")
    val _inputSize: Int = ids.size
    // Adds one ? per id, comma-separated. For example, ids ["x","y"] produce "... IN (?,?)".
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The error text takes parameter 1, since its ? comes first in the SQL; the ids then fill
      // positions 2 onward, so ["x","y"] bind x at 2 and y at 3.
      _stmt.bindText(_argIndex, error)
      _argIndex = 2
      for (_item: String in ids) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    }
  }

  /**
   * Deletes the listed operations in one statement and one transaction; ids not in the table are
   * ignored. As a Set, it holds no duplicate ids.
   */
  public override suspend fun deleteOutbox(ids: Set<String>): Unit = performSuspending(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM outbox_operations WHERE operation_id IN (")
    val _inputSize: Int = ids.size
    // One placeholder per id, so a set of three ids builds IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Ids fill positions 1 onward in the set's iteration order; order does not affect which rows
      // an IN list matches.
      for (_item: String in ids) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    }
  }

  /**
   * Fills the lists in _map with assignment_exercises rows whose projection_id is a key of the
   * map. The assignment readers call it between their key-gathering pass and their building pass,
   * so the lists are complete before any aggregate is built.
   */
  private
      fun __fetchRelationshipassignmentExercisesAscomFormaCoreWorkoutAssignmentExerciseEntity(_connection:
      SQLiteConnection, _map: ArrayMap<String, MutableList<AssignmentExerciseEntity>>) {
    // No keys means nothing to look up, and returning early avoids running an IN query with no
    // placeholders.
    if (_map.isEmpty()) {
      return
    }
    // Above 999 keys, the keys are split into batches of at most 999, and this method runs once
    // per batch; for example, 2500 keys run as batches of 999, 999 and 502. Each batch map holds
    // the same list objects, so rows found in a batch land in the caller's lists.
    if(_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipassignmentExercisesAscomFormaCoreWorkoutAssignmentExerciseEntity(_connection, _tmpMap)
      }
      return
    }
    // Builds one IN query with a ? per key; the column list fixes the result positions that the
    // constant indexes below depend on.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `projection_id`,`exercise_id`,`position`,`name`,`primary_muscle`,`secondary_muscles`,`sets`,`rep_target`,`suggested_weight_kg`,`rest_seconds`,`tempo`,`coach_instructions`,`previous_result` FROM `assignment_exercises` WHERE `projection_id` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The statement is prepared and bound before the try block; the finally block closes it once
    // the rows have been read.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound in the map's own key order, starting at position 1.
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // Finds where projection_id sits in the result so that each row can be matched back to its
      // list; -1 means the column is absent, and the method returns with the lists left empty.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "projection_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed indexes 0 to 12 follow the order of the SELECT column list above; changing that list
      // means changing these to match.
      val _columnIndexOfProjectionId: Int = 0
      val _columnIndexOfExerciseId: Int = 1
      val _columnIndexOfPosition: Int = 2
      val _columnIndexOfName: Int = 3
      val _columnIndexOfPrimaryMuscle: Int = 4
      val _columnIndexOfSecondaryMuscles: Int = 5
      val _columnIndexOfSets: Int = 6
      val _columnIndexOfRepTarget: Int = 7
      val _columnIndexOfSuggestedWeightKg: Int = 8
      val _columnIndexOfRestSeconds: Int = 9
      val _columnIndexOfTempo: Int = 10
      val _columnIndexOfCoachInstructions: Int = 11
      val _columnIndexOfPreviousResult: Int = 12
      // The child SQL has no ORDER BY, so the exercises in each list follow SQLite's row order,
      // not the position column.
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // Rows whose projection_id is not a key of the map are skipped.
        val _tmpRelation: MutableList<AssignmentExerciseEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: AssignmentExerciseEntity
          val _tmpProjectionId: String
          _tmpProjectionId = _stmt.getText(_columnIndexOfProjectionId)
          val _tmpExerciseId: String
          _tmpExerciseId = _stmt.getText(_columnIndexOfExerciseId)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPrimaryMuscle: String
          _tmpPrimaryMuscle = _stmt.getText(_columnIndexOfPrimaryMuscle)
          val _tmpSecondaryMuscles: String
          _tmpSecondaryMuscles = _stmt.getText(_columnIndexOfSecondaryMuscles)
          val _tmpSets: Int
          _tmpSets = _stmt.getLong(_columnIndexOfSets).toInt()
          val _tmpRepTarget: String
          _tmpRepTarget = _stmt.getText(_columnIndexOfRepTarget)
          // Optional exercise fields are checked with isNull before reading, as the insert adapter
          // bound them.
          val _tmpSuggestedWeightKg: Double?
          if (_stmt.isNull(_columnIndexOfSuggestedWeightKg)) {
            _tmpSuggestedWeightKg = null
          } else {
            _tmpSuggestedWeightKg = _stmt.getDouble(_columnIndexOfSuggestedWeightKg)
          }
          val _tmpRestSeconds: Int
          _tmpRestSeconds = _stmt.getLong(_columnIndexOfRestSeconds).toInt()
          val _tmpTempo: String?
          if (_stmt.isNull(_columnIndexOfTempo)) {
            _tmpTempo = null
          } else {
            _tmpTempo = _stmt.getText(_columnIndexOfTempo)
          }
          val _tmpCoachInstructions: String?
          if (_stmt.isNull(_columnIndexOfCoachInstructions)) {
            _tmpCoachInstructions = null
          } else {
            _tmpCoachInstructions = _stmt.getText(_columnIndexOfCoachInstructions)
          }
          val _tmpPreviousResult: String?
          if (_stmt.isNull(_columnIndexOfPreviousResult)) {
            _tmpPreviousResult = null
          } else {
            _tmpPreviousResult = _stmt.getText(_columnIndexOfPreviousResult)
          }
          _item_1 = AssignmentExerciseEntity(_tmpProjectionId,_tmpExerciseId,_tmpPosition,_tmpName,_tmpPrimaryMuscle,_tmpSecondaryMuscles,_tmpSets,_tmpRepTarget,_tmpSuggestedWeightKg,_tmpRestSeconds,_tmpTempo,_tmpCoachInstructions,_tmpPreviousResult)
          // Appends to the list that the caller's aggregate will hold, since the map value is that
          // same mutable list.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reports no type converters: every column maps straight to a String, Long, Int or Double read
   * or bound above.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
