/*
 * Implements ProgramDao on a Room database that stores a training program as draft rows with
 * phases, weeks, days and sections, plus exercises and coach models. Writes go through insert or
 * upsert adapters that are built once in init, and each write runs in its own write transaction.
 * The whole-program readers select program_drafts rows and then fill nested lists through private
 * fetchers, which chain program → phases → weeks → days → sections and attach exercises directly
 * to the program by program_id. The Flow readers re-run their query whenever any table they list
 * changes. The remaining readers run once per call and map rows of a single table.
 */
package com.obrenex.core.program

import androidx.collection.ArrayMap
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Every DAO call gets a connection from __db through performSuspending or createFlow, prepares its
 * own statement and closes it before returning, so no query state survives between calls. Apart
 * from __db, the adapter fields are the only state the class holds. All reads and deletes use
 * fixed SQL with bound ? parameters, and only the relation fetchers build SQL text at run time,
 * and even then only placeholder lists.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class ProgramDao_Impl(
  __db: RoomDatabase,
) : ProgramDao {
  /**
   * Database handle passed to every performSuspending and createFlow call. It supplies the
   * connections and transactions, and the flows use it to learn which tables changed.
   */
  private val __db: RoomDatabase

  /**
   * Insert adapter for program_exercises rows, used only by putExercise. What happens when the id
   * already exists is decided inside ProgramExerciseInsertAdapter, not here.
   */
  private val __insertAdapterOfProgramExerciseEntity: EntityInsertAdapter<ProgramExerciseEntity>

  /**
   * Insert adapter for coach_models rows, used by putModels. As with exercises, its handling of an
   * existing membership_id lives in CoachModelInsertAdapter.
   */
  private val __insertAdapterOfCoachModelEntity: EntityInsertAdapter<CoachModelEntity>

  /**
   * Room's EntityUpsertAdapter tries the insert adapter first. When the insert hits a
   * unique-constraint conflict, it runs the update adapter instead, and other errors propagate.
   * This lets putProgram both create a draft and edit it.
   */
  private val __upsertAdapterOfProgramEntity: EntityUpsertAdapter<ProgramEntity>

  /**
   * Same insert-then-update pairing for program_phases rows, used only by putPhase.
   */
  private val __upsertAdapterOfPhaseEntity: EntityUpsertAdapter<PhaseEntity>

  /**
   * Insert-then-update pairing for program_weeks rows, used only by putWeek.
   */
  private val __upsertAdapterOfWeekEntity: EntityUpsertAdapter<WeekEntity>

  /**
   * Insert-then-update pairing for program_days rows, used only by putDay.
   */
  private val __upsertAdapterOfDayEntity: EntityUpsertAdapter<DayEntity>

  /**
   * Last of the five upsert adapters, one per level of the program tree. The sections level here
   * is the deepest level the aggregate readers assemble.
   */
  private val __upsertAdapterOfSectionEntity: EntityUpsertAdapter<SectionEntity>
  /**
   * The constructor parameter shares its name with the field, so this.__db is what makes the
   * assignment target the field rather than the parameter. The adapters are created eagerly and
   * reused for every call. Each adapter receives the connection as an argument on every insert or
   * upsert instead of storing one.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfProgramExerciseEntity = ProgramExerciseInsertAdapter()
    this.__insertAdapterOfCoachModelEntity = CoachModelInsertAdapter()
    // Each upsert adapter gets its own fresh insert and update adapter instances. The insert half
    // always runs first and the update half only after a conflict.
    this.__upsertAdapterOfProgramEntity = EntityUpsertAdapter<ProgramEntity>(ProgramInsertAdapter(),
        ProgramUpdateAdapter())
    this.__upsertAdapterOfPhaseEntity = EntityUpsertAdapter<PhaseEntity>(PhaseInsertAdapter(),
        PhaseUpdateAdapter())
    this.__upsertAdapterOfWeekEntity = EntityUpsertAdapter<WeekEntity>(WeekInsertAdapter(),
        WeekUpdateAdapter())
    this.__upsertAdapterOfDayEntity = EntityUpsertAdapter<DayEntity>(DayInsertAdapter(),
        DayUpdateAdapter())
    this.__upsertAdapterOfSectionEntity = EntityUpsertAdapter<SectionEntity>(SectionInsertAdapter(),
        SectionUpdateAdapter())
  }

  /**
   * Runs as a write (isReadOnly = false) inside a transaction, so the insert commits or rolls back
   * as a unit. Committing changes program_exercises, which makes both program flows re-query.
   */
  public override suspend fun putExercise(exercise: ProgramExerciseEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfProgramExerciseEntity.insert(_connection, exercise)
  }

  /**
   * Writes the whole list inside one transaction. If any row throws, the exception propagates and
   * the rows already inserted from this list roll back with it. An empty list opens and commits a
   * transaction that contains no statements.
   */
  public override suspend fun putModels(models: List<CoachModelEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCoachModelEntity.insert(_connection, models)
  }

  /**
   * Upserts the draft row itself. Its nested phases, weeks, days, sections and exercises are
   * written by their own put calls, not by this one.
   */
  public override suspend fun putProgram(program: ProgramEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfProgramEntity.upsert(_connection, program)
  }

  /**
   * Upserts one phase. The phase joins a program aggregate only through its program_id column, so
   * observePrograms lists it under whichever program that column names.
   */
  public override suspend fun putPhase(entity: PhaseEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfPhaseEntity.upsert(_connection, entity)
  }

  /**
   * Upserts one week. The week reaches a program aggregate only through its phase_id, and through
   * that phase's program_id.
   */
  public override suspend fun putWeek(entity: WeekEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfWeekEntity.upsert(_connection, entity)
  }

  /**
   * Upserts one day. The day is attached to its week by week_id when the program readers build
   * WeekAggregate lists.
   */
  public override suspend fun putDay(entity: DayEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfDayEntity.upsert(_connection, entity)
  }

  /**
   * Upserts one section. The section is grouped under its day by day_id. Exercises are not nested
   * under sections in the aggregate; they hang off the program directly.
   */
  public override suspend fun putSection(entity: SectionEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfSectionEntity.upsert(_connection, entity)
  }

  /**
   * Emits every draft whose status is not 'Archived', ordered by updated_at from newest to oldest.
   * Each draft comes with its exercises and its full phase tree. The same statement is stepped
   * twice: once to collect ids, and once after the fetchers have filled the child lists to build
   * the aggregates.
   */
  public override fun observePrograms(): Flow<List<ProgramAggregate>> {
    val _sql: String = "SELECT * FROM program_drafts WHERE status != 'Archived' ORDER BY updated_at DESC"
    // All six program tables are listed because a change to any nested row alters the emitted
    // aggregate. The true argument runs the draft query and every nested fetch in one transaction,
    // so all the queries see the same database state.
    return createFlow(__db, true, arrayOf("program_exercises", "program_sections", "program_days",
        "program_weeks", "program_phases", "program_drafts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement even when a column lookup or a nested fetch throws.
      try {
        // getColumnIndexOrThrow throws when the SELECT * result lacks the named column. A missing
        // or renamed column therefore fails on the first run instead of being read from the wrong
        // position.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfGoal: Int = getColumnIndexOrThrow(_stmt, "goal")
        val _columnIndexOfDifficulty: Int = getColumnIndexOrThrow(_stmt, "difficulty")
        val _columnIndexOfDurationWeeks: Int = getColumnIndexOrThrow(_stmt, "duration_weeks")
        val _columnIndexOfWorkoutDayName: Int = getColumnIndexOrThrow(_stmt, "workout_day_name")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "start_date")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "end_date")
        // There is one map per relation, and both are keyed by program id. Each value is the list
        // a fetcher will fill, and that same list object later goes into the ProgramAggregate.
        val _collectionExercisesRelation: ArrayMap<String, MutableList<ProgramExerciseEntity>> = ArrayMap<String, MutableList<ProgramExerciseEntity>>()
        val _collectionPhasesRelation: ArrayMap<String, MutableList<PhaseAggregate>> = ArrayMap<String, MutableList<PhaseAggregate>>()
        // First pass: every draft row is read only for its id, and each id gets an empty list in
        // both maps before any child query runs.
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          // The containsKey guard keeps the list created for the first row with a given id, so a
          // repeated id shares one list instead of replacing it.
          if (!_collectionExercisesRelation.containsKey(_tmpKey)) {
            _collectionExercisesRelation.put(_tmpKey, ArrayList<ProgramExerciseEntity>())
          }
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfId)
          if (!_collectionPhasesRelation.containsKey(_tmpKey_1)) {
            _collectionPhasesRelation.put(_tmpKey_1, ArrayList<PhaseAggregate>())
          }
        }
        // reset rewinds the statement, so the second loop runs the same query again from its first
        // row. The relation maps are filled between the two passes.
        _stmt.reset()
        // Fills each program's exercise list with a single IN query over all the collected ids.
        // Above 999 ids, the fetcher splits the work into chunks.
        __fetchRelationshipProgramExercises(_connection, _collectionExercisesRelation)
        // Fills each program's phases. This call also pulls the weeks, days and sections below
        // them before it returns, so the lists are complete before the second pass.
        __fetchRelationshipProgramPhases(_connection, _collectionPhasesRelation)
        val _result: MutableList<ProgramAggregate> = ArrayList<ProgramAggregate>()
        // Second pass: builds one ProgramAggregate per row, in the order given by ORDER BY
        // updated_at DESC.
        while (_stmt.step()) {
          val _item: ProgramAggregate
          val _tmpProgram: ProgramEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpGoal: String
          _tmpGoal = _stmt.getText(_columnIndexOfGoal)
          val _tmpDifficulty: String
          _tmpDifficulty = _stmt.getText(_columnIndexOfDifficulty)
          val _tmpDurationWeeks: Int
          // INTEGER columns come back as Long and are narrowed with toInt, which keeps only the
          // low 32 bits. For example, a stored 2147483648 would read as -2147483648.
          _tmpDurationWeeks = _stmt.getLong(_columnIndexOfDurationWeeks).toInt()
          val _tmpWorkoutDayName: String
          _tmpWorkoutDayName = _stmt.getText(_columnIndexOfWorkoutDayName)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpVersion: Int
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion).toInt()
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpStartDate: String
          _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          // end_date is the only nullable draft column read here, so it alone gets an isNull
          // check. A NULL end_date becomes null instead of text.
          val _tmpEndDate: String?
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmpEndDate = null
          } else {
            _tmpEndDate = _stmt.getText(_columnIndexOfEndDate)
          }
          _tmpProgram = ProgramEntity(_tmpId,_tmpName,_tmpDescription,_tmpGoal,_tmpDifficulty,_tmpDurationWeeks,_tmpWorkoutDayName,_tmpStatus,_tmpVersion,_tmpUpdatedAt,_tmpStartDate,_tmpEndDate)
          val _tmpExercisesCollection: MutableList<ProgramExerciseEntity>
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfId)
          // getValue finds the key because the first pass registered every id this same query
          // returns, and both passes run inside one transaction. For an absent key it would throw
          // NoSuchElementException.
          _tmpExercisesCollection = _collectionExercisesRelation.getValue(_tmpKey_2)
          val _tmpPhasesCollection: MutableList<PhaseAggregate>
          val _tmpKey_3: String
          _tmpKey_3 = _stmt.getText(_columnIndexOfId)
          _tmpPhasesCollection = _collectionPhasesRelation.getValue(_tmpKey_3)
          // The aggregate holds the very lists the fetchers filled. A program with no exercises or
          // phases gets empty lists, never null.
          _item = ProgramAggregate(_tmpProgram,_tmpExercisesCollection,_tmpPhasesCollection)
          _result.add(_item)
        }
        // An empty table, or one holding only archived drafts, yields an empty list, and the flow
        // still emits it.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Single-draft variant of observePrograms that watches the same six tables. An edit to any
   * program therefore re-runs this query, even when the edit is to a different program. It emits
   * null while no draft has the id, and it does not filter out archived drafts.
   */
  public override fun observeProgram(id: String): Flow<ProgramAggregate?> {
    val _sql: String = "SELECT * FROM program_drafts WHERE id = ?"
    return createFlow(__db, true, arrayOf("program_exercises", "program_sections", "program_days",
        "program_weeks", "program_phases", "program_drafts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // SQLite parameters are 1-based. The id is bound as text rather than spliced into the SQL.
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfGoal: Int = getColumnIndexOrThrow(_stmt, "goal")
        val _columnIndexOfDifficulty: Int = getColumnIndexOrThrow(_stmt, "difficulty")
        val _columnIndexOfDurationWeeks: Int = getColumnIndexOrThrow(_stmt, "duration_weeks")
        val _columnIndexOfWorkoutDayName: Int = getColumnIndexOrThrow(_stmt, "workout_day_name")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "start_date")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "end_date")
        val _collectionExercisesRelation: ArrayMap<String, MutableList<ProgramExerciseEntity>> = ArrayMap<String, MutableList<ProgramExerciseEntity>>()
        val _collectionPhasesRelation: ArrayMap<String, MutableList<PhaseAggregate>> = ArrayMap<String, MutableList<PhaseAggregate>>()
        // The first pass loops over every matching row. When nothing matches, both maps stay
        // empty, the fetchers return at once, and the result below is null.
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          if (!_collectionExercisesRelation.containsKey(_tmpKey)) {
            _collectionExercisesRelation.put(_tmpKey, ArrayList<ProgramExerciseEntity>())
          }
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfId)
          if (!_collectionPhasesRelation.containsKey(_tmpKey_1)) {
            _collectionPhasesRelation.put(_tmpKey_1, ArrayList<PhaseAggregate>())
          }
        }
        // reset keeps the bound id, so the next step re-runs the same lookup from the start.
        _stmt.reset()
        __fetchRelationshipProgramExercises(_connection, _collectionExercisesRelation)
        __fetchRelationshipProgramPhases(_connection, _collectionPhasesRelation)
        val _result: ProgramAggregate?
        if (_stmt.step()) {
          val _tmpProgram: ProgramEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpGoal: String
          _tmpGoal = _stmt.getText(_columnIndexOfGoal)
          val _tmpDifficulty: String
          _tmpDifficulty = _stmt.getText(_columnIndexOfDifficulty)
          val _tmpDurationWeeks: Int
          _tmpDurationWeeks = _stmt.getLong(_columnIndexOfDurationWeeks).toInt()
          val _tmpWorkoutDayName: String
          _tmpWorkoutDayName = _stmt.getText(_columnIndexOfWorkoutDayName)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpVersion: Int
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion).toInt()
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpStartDate: String
          _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          val _tmpEndDate: String?
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmpEndDate = null
          } else {
            _tmpEndDate = _stmt.getText(_columnIndexOfEndDate)
          }
          _tmpProgram = ProgramEntity(_tmpId,_tmpName,_tmpDescription,_tmpGoal,_tmpDifficulty,_tmpDurationWeeks,_tmpWorkoutDayName,_tmpStatus,_tmpVersion,_tmpUpdatedAt,_tmpStartDate,_tmpEndDate)
          val _tmpExercisesCollection: MutableList<ProgramExerciseEntity>
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfId)
          _tmpExercisesCollection = _collectionExercisesRelation.getValue(_tmpKey_2)
          val _tmpPhasesCollection: MutableList<PhaseAggregate>
          val _tmpKey_3: String
          _tmpKey_3 = _stmt.getText(_columnIndexOfId)
          _tmpPhasesCollection = _collectionPhasesRelation.getValue(_tmpKey_3)
          _result = ProgramAggregate(_tmpProgram,_tmpExercisesCollection,_tmpPhasesCollection)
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
   * One-shot read of the same aggregate that observeProgram emits. With isReadOnly = true and
   * inTransaction = true, the draft query and all nested fetches run inside one read transaction,
   * so no write can land between them.
   */
  public override suspend fun program(id: String): ProgramAggregate? {
    val _sql: String = "SELECT * FROM program_drafts WHERE id = ?"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfGoal: Int = getColumnIndexOrThrow(_stmt, "goal")
        val _columnIndexOfDifficulty: Int = getColumnIndexOrThrow(_stmt, "difficulty")
        val _columnIndexOfDurationWeeks: Int = getColumnIndexOrThrow(_stmt, "duration_weeks")
        val _columnIndexOfWorkoutDayName: Int = getColumnIndexOrThrow(_stmt, "workout_day_name")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "start_date")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "end_date")
        val _collectionExercisesRelation: ArrayMap<String, MutableList<ProgramExerciseEntity>> = ArrayMap<String, MutableList<ProgramExerciseEntity>>()
        val _collectionPhasesRelation: ArrayMap<String, MutableList<PhaseAggregate>> = ArrayMap<String, MutableList<PhaseAggregate>>()
        // Same two-pass scheme as the flow readers: collect the id, reset, fetch the children,
        // then build the aggregate.
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          if (!_collectionExercisesRelation.containsKey(_tmpKey)) {
            _collectionExercisesRelation.put(_tmpKey, ArrayList<ProgramExerciseEntity>())
          }
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfId)
          if (!_collectionPhasesRelation.containsKey(_tmpKey_1)) {
            _collectionPhasesRelation.put(_tmpKey_1, ArrayList<PhaseAggregate>())
          }
        }
        _stmt.reset()
        __fetchRelationshipProgramExercises(_connection, _collectionExercisesRelation)
        __fetchRelationshipProgramPhases(_connection, _collectionPhasesRelation)
        val _result: ProgramAggregate?
        if (_stmt.step()) {
          val _tmpProgram: ProgramEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpGoal: String
          _tmpGoal = _stmt.getText(_columnIndexOfGoal)
          val _tmpDifficulty: String
          _tmpDifficulty = _stmt.getText(_columnIndexOfDifficulty)
          val _tmpDurationWeeks: Int
          _tmpDurationWeeks = _stmt.getLong(_columnIndexOfDurationWeeks).toInt()
          val _tmpWorkoutDayName: String
          _tmpWorkoutDayName = _stmt.getText(_columnIndexOfWorkoutDayName)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpVersion: Int
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion).toInt()
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpStartDate: String
          _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          val _tmpEndDate: String?
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmpEndDate = null
          } else {
            _tmpEndDate = _stmt.getText(_columnIndexOfEndDate)
          }
          _tmpProgram = ProgramEntity(_tmpId,_tmpName,_tmpDescription,_tmpGoal,_tmpDifficulty,_tmpDurationWeeks,_tmpWorkoutDayName,_tmpStatus,_tmpVersion,_tmpUpdatedAt,_tmpStartDate,_tmpEndDate)
          val _tmpExercisesCollection: MutableList<ProgramExerciseEntity>
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfId)
          _tmpExercisesCollection = _collectionExercisesRelation.getValue(_tmpKey_2)
          val _tmpPhasesCollection: MutableList<PhaseAggregate>
          val _tmpKey_3: String
          _tmpKey_3 = _stmt.getText(_columnIndexOfId)
          _tmpPhasesCollection = _collectionPhasesRelation.getValue(_tmpKey_3)
          _result = ProgramAggregate(_tmpProgram,_tmpExercisesCollection,_tmpPhasesCollection)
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
   * Watches only coach_models, so program edits do not re-run this flow. Its single query needs no
   * shared transaction, hence false. Models are sorted by display_name in ascending order.
   */
  public override fun observeModels(): Flow<List<CoachModelEntity>> {
    val _sql: String = "SELECT * FROM coach_models ORDER BY display_name"
    return createFlow(__db, false, arrayOf("coach_models")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfMembershipId: Int = getColumnIndexOrThrow(_stmt, "membership_id")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "display_name")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfProfileImageUri: Int = getColumnIndexOrThrow(_stmt, "profile_image_uri")
        val _result: MutableList<CoachModelEntity> = ArrayList<CoachModelEntity>()
        while (_stmt.step()) {
          val _item: CoachModelEntity
          val _tmpMembershipId: String
          _tmpMembershipId = _stmt.getText(_columnIndexOfMembershipId)
          val _tmpDisplayName: String
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
          val _tmpEmail: String
          _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          // profile_image_uri is the only nullable model column read here. NULL stays null instead
          // of being read as text.
          val _tmpProfileImageUri: String?
          if (_stmt.isNull(_columnIndexOfProfileImageUri)) {
            _tmpProfileImageUri = null
          } else {
            _tmpProfileImageUri = _stmt.getText(_columnIndexOfProfileImageUri)
          }
          _item = CoachModelEntity(_tmpMembershipId,_tmpDisplayName,_tmpEmail,_tmpProfileImageUri)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads one coach model by membership_id, or returns null when none matches. The read is
   * read-only and runs outside a transaction because it issues a single statement.
   */
  public override suspend fun model(id: String): CoachModelEntity? {
    val _sql: String = "SELECT * FROM coach_models WHERE membership_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfMembershipId: Int = getColumnIndexOrThrow(_stmt, "membership_id")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "display_name")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfProfileImageUri: Int = getColumnIndexOrThrow(_stmt, "profile_image_uri")
        val _result: CoachModelEntity?
        if (_stmt.step()) {
          val _tmpMembershipId: String
          _tmpMembershipId = _stmt.getText(_columnIndexOfMembershipId)
          val _tmpDisplayName: String
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
          val _tmpEmail: String
          _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          val _tmpProfileImageUri: String?
          if (_stmt.isNull(_columnIndexOfProfileImageUri)) {
            _tmpProfileImageUri = null
          } else {
            _tmpProfileImageUri = _stmt.getText(_columnIndexOfProfileImageUri)
          }
          _result = CoachModelEntity(_tmpMembershipId,_tmpDisplayName,_tmpEmail,_tmpProfileImageUri)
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
   * Counts all coach_models rows in a read-only call. Because count(*) always yields exactly one
   * row, an empty table returns 0 from that row, and the else branch is only a fallback.
   */
  public override suspend fun modelCount(): Int {
    val _sql: String = "SELECT count(*) FROM coach_models"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 is the single count(*) result column.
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
   * Reads one program_exercises row by id with all 23 of its columns, or returns null when the id
   * is absent.
   */
  public override suspend fun exercise(id: String): ProgramExerciseEntity? {
    val _sql: String = "SELECT * FROM program_exercises WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "program_id")
        val _columnIndexOfCatalogExerciseId: Int = getColumnIndexOrThrow(_stmt,
            "catalog_exercise_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPrimaryMuscle: Int = getColumnIndexOrThrow(_stmt, "primary_muscle")
        val _columnIndexOfSecondaryMuscles: Int = getColumnIndexOrThrow(_stmt, "secondary_muscles")
        val _columnIndexOfEquipment: Int = getColumnIndexOrThrow(_stmt, "equipment")
        val _columnIndexOfMode: Int = getColumnIndexOrThrow(_stmt, "mode")
        val _columnIndexOfSection: Int = getColumnIndexOrThrow(_stmt, "section")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfSets: Int = getColumnIndexOrThrow(_stmt, "sets")
        val _columnIndexOfTarget: Int = getColumnIndexOrThrow(_stmt, "target")
        val _columnIndexOfWeightKg: Int = getColumnIndexOrThrow(_stmt, "weight_kg")
        val _columnIndexOfRestSeconds: Int = getColumnIndexOrThrow(_stmt, "rest_seconds")
        val _columnIndexOfTempo: Int = getColumnIndexOrThrow(_stmt, "tempo")
        val _columnIndexOfRpe: Int = getColumnIndexOrThrow(_stmt, "rpe")
        val _columnIndexOfRir: Int = getColumnIndexOrThrow(_stmt, "rir")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfSectionId: Int = getColumnIndexOrThrow(_stmt, "section_id")
        val _columnIndexOfMandatory: Int = getColumnIndexOrThrow(_stmt, "mandatory")
        val _columnIndexOfAllowSubstitution: Int = getColumnIndexOrThrow(_stmt,
            "allow_substitution")
        val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "group_id")
        val _columnIndexOfGroupType: Int = getColumnIndexOrThrow(_stmt, "group_type")
        val _result: ProgramExerciseEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpProgramId: String
          _tmpProgramId = _stmt.getText(_columnIndexOfProgramId)
          val _tmpCatalogExerciseId: String
          _tmpCatalogExerciseId = _stmt.getText(_columnIndexOfCatalogExerciseId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPrimaryMuscle: String
          _tmpPrimaryMuscle = _stmt.getText(_columnIndexOfPrimaryMuscle)
          val _tmpSecondaryMuscles: String
          _tmpSecondaryMuscles = _stmt.getText(_columnIndexOfSecondaryMuscles)
          val _tmpEquipment: String
          _tmpEquipment = _stmt.getText(_columnIndexOfEquipment)
          val _tmpMode: String
          _tmpMode = _stmt.getText(_columnIndexOfMode)
          val _tmpSection: String
          _tmpSection = _stmt.getText(_columnIndexOfSection)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpSets: Int
          _tmpSets = _stmt.getLong(_columnIndexOfSets).toInt()
          val _tmpTarget: String
          _tmpTarget = _stmt.getText(_columnIndexOfTarget)
          // weight_kg is read with getDouble, so an integer stored there, such as 60, reads back
          // as 60.0. NULL gives a null weight rather than 0.0.
          val _tmpWeightKg: Double?
          if (_stmt.isNull(_columnIndexOfWeightKg)) {
            _tmpWeightKg = null
          } else {
            _tmpWeightKg = _stmt.getDouble(_columnIndexOfWeightKg)
          }
          val _tmpRestSeconds: Int
          _tmpRestSeconds = _stmt.getLong(_columnIndexOfRestSeconds).toInt()
          val _tmpTempo: String?
          if (_stmt.isNull(_columnIndexOfTempo)) {
            _tmpTempo = null
          } else {
            _tmpTempo = _stmt.getText(_columnIndexOfTempo)
          }
          // rpe and rir are nullable integers. NULL stays null rather than reading as 0, so "not
          // set" and "zero" remain distinct.
          val _tmpRpe: Int?
          if (_stmt.isNull(_columnIndexOfRpe)) {
            _tmpRpe = null
          } else {
            _tmpRpe = _stmt.getLong(_columnIndexOfRpe).toInt()
          }
          val _tmpRir: Int?
          if (_stmt.isNull(_columnIndexOfRir)) {
            _tmpRir = null
          } else {
            _tmpRir = _stmt.getLong(_columnIndexOfRir).toInt()
          }
          val _tmpNotes: String?
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          }
          val _tmpSectionId: String
          _tmpSectionId = _stmt.getText(_columnIndexOfSectionId)
          // Flags are stored as integers, and any nonzero value reads as true. For example, 1 or 2
          // → true, and 0 → false.
          val _tmpMandatory: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfMandatory).toInt()
          _tmpMandatory = _tmp != 0
          val _tmpAllowSubstitution: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfAllowSubstitution).toInt()
          _tmpAllowSubstitution = _tmp_1 != 0
          // group_id and group_type are read independently, so a row can have one set and the
          // other null. No pairing is enforced here.
          val _tmpGroupId: String?
          if (_stmt.isNull(_columnIndexOfGroupId)) {
            _tmpGroupId = null
          } else {
            _tmpGroupId = _stmt.getText(_columnIndexOfGroupId)
          }
          val _tmpGroupType: String?
          if (_stmt.isNull(_columnIndexOfGroupType)) {
            _tmpGroupType = null
          } else {
            _tmpGroupType = _stmt.getText(_columnIndexOfGroupType)
          }
          _result = ProgramExerciseEntity(_tmpId,_tmpProgramId,_tmpCatalogExerciseId,_tmpName,_tmpPrimaryMuscle,_tmpSecondaryMuscles,_tmpEquipment,_tmpMode,_tmpSection,_tmpPosition,_tmpSets,_tmpTarget,_tmpWeightKg,_tmpRestSeconds,_tmpTempo,_tmpRpe,_tmpRir,_tmpNotes,_tmpSectionId,_tmpMandatory,_tmpAllowSubstitution,_tmpGroupId,_tmpGroupType)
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
   * Returns the highest position among one program's exercises whose section text equals the given
   * value. It filters on the section column, not on section_id. For example, positions 0, 1 and 4
   * give 4.
   */
  public override suspend fun maxPosition(programId: String, section: String): Int? {
    val _sql: String =
        "SELECT max(position) FROM program_exercises WHERE program_id = ? AND section = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, programId)
        _argIndex = 2
        _stmt.bindText(_argIndex, section)
        val _result: Int?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          _result = _tmp
        } else {
          // An aggregate query always returns a row, so this branch is only a fallback.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the phase row alone, without its weeks. Nested data is assembled only by the three
   * program readers.
   */
  public override suspend fun phase(id: String): PhaseEntity? {
    val _sql: String = "SELECT * FROM program_phases WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "program_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _result: PhaseEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpProgramId: String
          _tmpProgramId = _stmt.getText(_columnIndexOfProgramId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          _result = PhaseEntity(_tmpId,_tmpProgramId,_tmpName,_tmpPosition)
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
   * Returns one week row by id, without its days, or null when none matches.
   */
  public override suspend fun week(id: String): WeekEntity? {
    val _sql: String = "SELECT * FROM program_weeks WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPhaseId: Int = getColumnIndexOrThrow(_stmt, "phase_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _result: WeekEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpPhaseId: String
          _tmpPhaseId = _stmt.getText(_columnIndexOfPhaseId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          _result = WeekEntity(_tmpId,_tmpPhaseId,_tmpName,_tmpPosition)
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
   * Returns one day row by id, without its sections. The weekday integer is passed through
   * unchanged.
   */
  public override suspend fun day(id: String): DayEntity? {
    val _sql: String = "SELECT * FROM program_days WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfWeekId: Int = getColumnIndexOrThrow(_stmt, "week_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfWeekday: Int = getColumnIndexOrThrow(_stmt, "weekday")
        val _result: DayEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpWeekId: String
          _tmpWeekId = _stmt.getText(_columnIndexOfWeekId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpWeekday: Int
          _tmpWeekday = _stmt.getLong(_columnIndexOfWeekday).toInt()
          _result = DayEntity(_tmpId,_tmpWeekId,_tmpName,_tmpPosition,_tmpWeekday)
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
   * Returns one section row by id, or null when none matches. The type column is plain text and is
   * not checked here.
   */
  public override suspend fun section(id: String): SectionEntity? {
    val _sql: String = "SELECT * FROM program_sections WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDayId: Int = getColumnIndexOrThrow(_stmt, "day_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _result: SectionEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpDayId: String
          _tmpDayId = _stmt.getText(_columnIndexOfDayId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          _result = SectionEntity(_tmpId,_tmpDayId,_tmpType,_tmpPosition)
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
   * Lists one program's phases ordered by position. Unlike the aggregate fetchers, this query
   * orders its rows. An unknown parent id returns an empty list.
   */
  public override suspend fun phases(parent: String): List<PhaseEntity> {
    val _sql: String = "SELECT * FROM program_phases WHERE program_id = ? ORDER BY position"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, parent)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "program_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _result: MutableList<PhaseEntity> = ArrayList<PhaseEntity>()
        while (_stmt.step()) {
          val _item: PhaseEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpProgramId: String
          _tmpProgramId = _stmt.getText(_columnIndexOfProgramId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          _item = PhaseEntity(_tmpId,_tmpProgramId,_tmpName,_tmpPosition)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists one phase's weeks ordered by position. An empty list means no week has this phase_id.
   */
  public override suspend fun weeks(parent: String): List<WeekEntity> {
    val _sql: String = "SELECT * FROM program_weeks WHERE phase_id = ? ORDER BY position"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, parent)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPhaseId: Int = getColumnIndexOrThrow(_stmt, "phase_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _result: MutableList<WeekEntity> = ArrayList<WeekEntity>()
        while (_stmt.step()) {
          val _item: WeekEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpPhaseId: String
          _tmpPhaseId = _stmt.getText(_columnIndexOfPhaseId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          _item = WeekEntity(_tmpId,_tmpPhaseId,_tmpName,_tmpPosition)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists one week's days ordered by position. The weekday value does not affect the order.
   */
  public override suspend fun days(parent: String): List<DayEntity> {
    val _sql: String = "SELECT * FROM program_days WHERE week_id = ? ORDER BY position"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, parent)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfWeekId: Int = getColumnIndexOrThrow(_stmt, "week_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfWeekday: Int = getColumnIndexOrThrow(_stmt, "weekday")
        val _result: MutableList<DayEntity> = ArrayList<DayEntity>()
        while (_stmt.step()) {
          val _item: DayEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpWeekId: String
          _tmpWeekId = _stmt.getText(_columnIndexOfWeekId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpWeekday: Int
          _tmpWeekday = _stmt.getLong(_columnIndexOfWeekday).toInt()
          _item = DayEntity(_tmpId,_tmpWeekId,_tmpName,_tmpPosition,_tmpWeekday)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists one day's sections ordered by position. Rows that share a position come back in SQLite's
   * own order.
   */
  public override suspend fun sections(parent: String): List<SectionEntity> {
    val _sql: String = "SELECT * FROM program_sections WHERE day_id = ? ORDER BY position"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, parent)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDayId: Int = getColumnIndexOrThrow(_stmt, "day_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _result: MutableList<SectionEntity> = ArrayList<SectionEntity>()
        while (_stmt.step()) {
          val _item: SectionEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpDayId: String
          _tmpDayId = _stmt.getText(_columnIndexOfDayId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          _item = SectionEntity(_tmpId,_tmpDayId,_tmpType,_tmpPosition)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Selects exercises by section_id, whereas the program aggregate attaches exercises by
   * program_id. The two readers therefore group the same rows differently. Results are sorted by
   * position.
   */
  public override suspend fun exercisesInSection(sectionId: String): List<ProgramExerciseEntity> {
    val _sql: String = "SELECT * FROM program_exercises WHERE section_id = ? ORDER BY position"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, sectionId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "program_id")
        val _columnIndexOfCatalogExerciseId: Int = getColumnIndexOrThrow(_stmt,
            "catalog_exercise_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPrimaryMuscle: Int = getColumnIndexOrThrow(_stmt, "primary_muscle")
        val _columnIndexOfSecondaryMuscles: Int = getColumnIndexOrThrow(_stmt, "secondary_muscles")
        val _columnIndexOfEquipment: Int = getColumnIndexOrThrow(_stmt, "equipment")
        val _columnIndexOfMode: Int = getColumnIndexOrThrow(_stmt, "mode")
        val _columnIndexOfSection: Int = getColumnIndexOrThrow(_stmt, "section")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfSets: Int = getColumnIndexOrThrow(_stmt, "sets")
        val _columnIndexOfTarget: Int = getColumnIndexOrThrow(_stmt, "target")
        val _columnIndexOfWeightKg: Int = getColumnIndexOrThrow(_stmt, "weight_kg")
        val _columnIndexOfRestSeconds: Int = getColumnIndexOrThrow(_stmt, "rest_seconds")
        val _columnIndexOfTempo: Int = getColumnIndexOrThrow(_stmt, "tempo")
        val _columnIndexOfRpe: Int = getColumnIndexOrThrow(_stmt, "rpe")
        val _columnIndexOfRir: Int = getColumnIndexOrThrow(_stmt, "rir")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfSectionId: Int = getColumnIndexOrThrow(_stmt, "section_id")
        val _columnIndexOfMandatory: Int = getColumnIndexOrThrow(_stmt, "mandatory")
        val _columnIndexOfAllowSubstitution: Int = getColumnIndexOrThrow(_stmt,
            "allow_substitution")
        val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "group_id")
        val _columnIndexOfGroupType: Int = getColumnIndexOrThrow(_stmt, "group_type")
        val _result: MutableList<ProgramExerciseEntity> = ArrayList<ProgramExerciseEntity>()
        while (_stmt.step()) {
          val _item: ProgramExerciseEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpProgramId: String
          _tmpProgramId = _stmt.getText(_columnIndexOfProgramId)
          val _tmpCatalogExerciseId: String
          _tmpCatalogExerciseId = _stmt.getText(_columnIndexOfCatalogExerciseId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPrimaryMuscle: String
          _tmpPrimaryMuscle = _stmt.getText(_columnIndexOfPrimaryMuscle)
          val _tmpSecondaryMuscles: String
          _tmpSecondaryMuscles = _stmt.getText(_columnIndexOfSecondaryMuscles)
          val _tmpEquipment: String
          _tmpEquipment = _stmt.getText(_columnIndexOfEquipment)
          val _tmpMode: String
          _tmpMode = _stmt.getText(_columnIndexOfMode)
          val _tmpSection: String
          _tmpSection = _stmt.getText(_columnIndexOfSection)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpSets: Int
          _tmpSets = _stmt.getLong(_columnIndexOfSets).toInt()
          val _tmpTarget: String
          _tmpTarget = _stmt.getText(_columnIndexOfTarget)
          val _tmpWeightKg: Double?
          if (_stmt.isNull(_columnIndexOfWeightKg)) {
            _tmpWeightKg = null
          } else {
            _tmpWeightKg = _stmt.getDouble(_columnIndexOfWeightKg)
          }
          val _tmpRestSeconds: Int
          _tmpRestSeconds = _stmt.getLong(_columnIndexOfRestSeconds).toInt()
          val _tmpTempo: String?
          if (_stmt.isNull(_columnIndexOfTempo)) {
            _tmpTempo = null
          } else {
            _tmpTempo = _stmt.getText(_columnIndexOfTempo)
          }
          val _tmpRpe: Int?
          if (_stmt.isNull(_columnIndexOfRpe)) {
            _tmpRpe = null
          } else {
            _tmpRpe = _stmt.getLong(_columnIndexOfRpe).toInt()
          }
          val _tmpRir: Int?
          if (_stmt.isNull(_columnIndexOfRir)) {
            _tmpRir = null
          } else {
            _tmpRir = _stmt.getLong(_columnIndexOfRir).toInt()
          }
          val _tmpNotes: String?
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          }
          val _tmpSectionId: String
          _tmpSectionId = _stmt.getText(_columnIndexOfSectionId)
          val _tmpMandatory: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfMandatory).toInt()
          _tmpMandatory = _tmp != 0
          val _tmpAllowSubstitution: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfAllowSubstitution).toInt()
          _tmpAllowSubstitution = _tmp_1 != 0
          val _tmpGroupId: String?
          if (_stmt.isNull(_columnIndexOfGroupId)) {
            _tmpGroupId = null
          } else {
            _tmpGroupId = _stmt.getText(_columnIndexOfGroupId)
          }
          val _tmpGroupType: String?
          if (_stmt.isNull(_columnIndexOfGroupType)) {
            _tmpGroupType = null
          } else {
            _tmpGroupType = _stmt.getText(_columnIndexOfGroupType)
          }
          _item = ProgramExerciseEntity(_tmpId,_tmpProgramId,_tmpCatalogExerciseId,_tmpName,_tmpPrimaryMuscle,_tmpSecondaryMuscles,_tmpEquipment,_tmpMode,_tmpSection,_tmpPosition,_tmpSets,_tmpTarget,_tmpWeightKg,_tmpRestSeconds,_tmpTempo,_tmpRpe,_tmpRir,_tmpNotes,_tmpSectionId,_tmpMandatory,_tmpAllowSubstitution,_tmpGroupId,_tmpGroupType)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes one exercise inside a write transaction. step executes the DELETE. An id with no row
   * deletes nothing and raises no error, and use closes the statement afterward.
   */
  public override suspend fun deleteExercise(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM program_exercises WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * This statement touches program_phases only. This method itself issues no deletes for the
   * phase's weeks, days or sections.
   */
  public override suspend fun deletePhase(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM program_phases WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Deletes only the program_weeks row with this id, in a write transaction. A missing id is a
   * no-op.
   */
  public override suspend fun deleteWeek(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM program_weeks WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Deletes only the program_days row with this id. The commit makes the program flows re-query.
   */
  public override suspend fun deleteDay(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM program_days WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Deletes only the program_sections row with this id. Exercises that point at it by section_id
   * are not removed by this statement.
   */
  public override suspend fun deleteSection(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM program_sections WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Fills each program id's list in _map with its exercises using one IN query. The keys come from
   * the caller's first pass, and each result row is added to the list for its program_id.
   * Exercises carry no nested data, so no further fetch starts here.
   */
  private fun __fetchRelationshipProgramExercises(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<ProgramExerciseEntity>>) {
    val _mapKeySet: Set<String> = _map.keys
    // With no keys there is nothing to query, and an IN list with zero placeholders would not be
    // valid SQL.
    if (_mapKeySet.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks to stay under SQLite's bound-variable limit
    if (_map.size > 999) {
      // The map is split into sub-maps of at most 999 keys, and this method is called for each
      // one; for example, 2,500 ids become chunks of 999, 999 and 502. The sub-maps hold the same
      // list objects, so filling them fills the caller's lists.
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipProgramExercises(_connection, _tmpMap)
      }
      // Returning here keeps the single full-size query below from running for an oversized map.
      return
    }
    val _sb: StringBuilder = StringBuilder()
    // The columns are named explicitly, so their positions are fixed and match the constant
    // indexes set below.
    _sb.append("SELECT `id`,`program_id`,`catalog_exercise_id`,`name`,`primary_muscle`,`secondary_muscles`,`equipment`,`mode`,`section`,`position`,`sets`,`target`,`weight_kg`,`rest_seconds`,`tempo`,`rpe`,`rir`,`notes`,`section_id`,`mandatory`,`allow_substitution`,`group_id`,`group_type` FROM `program_exercises` WHERE `program_id` IN (")
    val _inputSize: Int = _mapKeySet.size
    // Adds one ? per key, separated by commas. For example, 3 keys give IN (?,?,?).
    appendPlaceholders(_sb, _inputSize)
    _sb.append(")")
    val _sql: String = _sb.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound in set iteration order starting at index 1. Their order does not matter
    // inside IN.
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // getColumnIndex returns -1 instead of throwing. In that case the method leaves every list
      // empty, and the finally block still closes the statement on the early return.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "program_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed indexes 0 to 22 follow the SELECT list above. Reordering that list without updating
      // these indexes would read the wrong columns.
      val _columnIndexOfId: Int = 0
      val _columnIndexOfProgramId: Int = 1
      val _columnIndexOfCatalogExerciseId: Int = 2
      val _columnIndexOfName: Int = 3
      val _columnIndexOfPrimaryMuscle: Int = 4
      val _columnIndexOfSecondaryMuscles: Int = 5
      val _columnIndexOfEquipment: Int = 6
      val _columnIndexOfMode: Int = 7
      val _columnIndexOfSection: Int = 8
      val _columnIndexOfPosition: Int = 9
      val _columnIndexOfSets: Int = 10
      val _columnIndexOfTarget: Int = 11
      val _columnIndexOfWeightKg: Int = 12
      val _columnIndexOfRestSeconds: Int = 13
      val _columnIndexOfTempo: Int = 14
      val _columnIndexOfRpe: Int = 15
      val _columnIndexOfRir: Int = 16
      val _columnIndexOfNotes: Int = 17
      val _columnIndexOfSectionId: Int = 18
      val _columnIndexOfMandatory: Int = 19
      val _columnIndexOfAllowSubstitution: Int = 20
      val _columnIndexOfGroupId: Int = 21
      val _columnIndexOfGroupType: Int = 22
      while (_stmt.step()) {
        val _tmpKey: String
        // This query has no ORDER BY. Each row is routed to the list for its program_id, so a
        // program's exercises arrive in whatever order SQLite returns them, not by position.
        _tmpKey = _stmt.getText(_itemKeyIndex)
        val _tmpRelation: MutableList<ProgramExerciseEntity>? = _map[_tmpKey]
        // A row whose key has no list is skipped. Because the IN filter is built from the same
        // keys, every returned row normally finds a list.
        if (_tmpRelation != null) {
          val _item_1: ProgramExerciseEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpProgramId: String
          _tmpProgramId = _stmt.getText(_columnIndexOfProgramId)
          val _tmpCatalogExerciseId: String
          _tmpCatalogExerciseId = _stmt.getText(_columnIndexOfCatalogExerciseId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPrimaryMuscle: String
          _tmpPrimaryMuscle = _stmt.getText(_columnIndexOfPrimaryMuscle)
          val _tmpSecondaryMuscles: String
          _tmpSecondaryMuscles = _stmt.getText(_columnIndexOfSecondaryMuscles)
          val _tmpEquipment: String
          _tmpEquipment = _stmt.getText(_columnIndexOfEquipment)
          val _tmpMode: String
          _tmpMode = _stmt.getText(_columnIndexOfMode)
          val _tmpSection: String
          _tmpSection = _stmt.getText(_columnIndexOfSection)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpSets: Int
          _tmpSets = _stmt.getLong(_columnIndexOfSets).toInt()
          val _tmpTarget: String
          _tmpTarget = _stmt.getText(_columnIndexOfTarget)
          val _tmpWeightKg: Double?
          if (_stmt.isNull(_columnIndexOfWeightKg)) {
            _tmpWeightKg = null
          } else {
            _tmpWeightKg = _stmt.getDouble(_columnIndexOfWeightKg)
          }
          val _tmpRestSeconds: Int
          _tmpRestSeconds = _stmt.getLong(_columnIndexOfRestSeconds).toInt()
          val _tmpTempo: String?
          if (_stmt.isNull(_columnIndexOfTempo)) {
            _tmpTempo = null
          } else {
            _tmpTempo = _stmt.getText(_columnIndexOfTempo)
          }
          val _tmpRpe: Int?
          if (_stmt.isNull(_columnIndexOfRpe)) {
            _tmpRpe = null
          } else {
            _tmpRpe = _stmt.getLong(_columnIndexOfRpe).toInt()
          }
          val _tmpRir: Int?
          if (_stmt.isNull(_columnIndexOfRir)) {
            _tmpRir = null
          } else {
            _tmpRir = _stmt.getLong(_columnIndexOfRir).toInt()
          }
          val _tmpNotes: String?
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          }
          val _tmpSectionId: String
          _tmpSectionId = _stmt.getText(_columnIndexOfSectionId)
          val _tmpMandatory: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfMandatory).toInt()
          _tmpMandatory = _tmp != 0
          val _tmpAllowSubstitution: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfAllowSubstitution).toInt()
          _tmpAllowSubstitution = _tmp_1 != 0
          val _tmpGroupId: String?
          if (_stmt.isNull(_columnIndexOfGroupId)) {
            _tmpGroupId = null
          } else {
            _tmpGroupId = _stmt.getText(_columnIndexOfGroupId)
          }
          val _tmpGroupType: String?
          if (_stmt.isNull(_columnIndexOfGroupType)) {
            _tmpGroupType = null
          } else {
            _tmpGroupType = _stmt.getText(_columnIndexOfGroupType)
          }
          _item_1 = ProgramExerciseEntity(_tmpId,_tmpProgramId,_tmpCatalogExerciseId,_tmpName,_tmpPrimaryMuscle,_tmpSecondaryMuscles,_tmpEquipment,_tmpMode,_tmpSection,_tmpPosition,_tmpSets,_tmpTarget,_tmpWeightKg,_tmpRestSeconds,_tmpTempo,_tmpRpe,_tmpRir,_tmpNotes,_tmpSectionId,_tmpMandatory,_tmpAllowSubstitution,_tmpGroupId,_tmpGroupType)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deepest fetcher: fills each day id's list with its program_sections rows, matched on day_id.
   * It starts no further fetch, so sections carry no nested data in the aggregate.
   */
  private fun __fetchRelationshipProgramSections(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<SectionEntity>>) {
    val _mapKeySet: Set<String> = _map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks to stay under SQLite's bound-variable limit
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipProgramSections(_connection, _tmpMap)
      }
      return
    }
    val _sb: StringBuilder = StringBuilder()
    // There is no ORDER BY, so a day's sections arrive in SQLite's row order rather than by
    // position.
    _sb.append("SELECT `id`,`day_id`,`type`,`position` FROM `program_sections` WHERE `day_id` IN (")
    val _inputSize: Int = _mapKeySet.size
    appendPlaceholders(_sb, _inputSize)
    _sb.append(")")
    val _sql: String = _sb.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // A return value of -1 leaves every day's section list empty.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "day_id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfDayId: Int = 1
      val _columnIndexOfType: Int = 2
      val _columnIndexOfPosition: Int = 3
      // Each section goes into the list for its day_id. Rows for days not present in _map are
      // skipped.
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        val _tmpRelation: MutableList<SectionEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: SectionEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpDayId: String
          _tmpDayId = _stmt.getText(_columnIndexOfDayId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          _item_1 = SectionEntity(_tmpId,_tmpDayId,_tmpType,_tmpPosition)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each week id's list with DayAggregate values using its own two-pass scheme. It first
   * collects the day ids, then has the sections fetcher fill them, then builds each day and groups
   * it under its week_id.
   */
  private fun __fetchRelationshipProgramDays(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<DayAggregate>>) {
    val _mapKeySet: Set<String> = _map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks to stay under SQLite's bound-variable limit
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipProgramDays(_connection, _tmpMap)
      }
      return
    }
    val _sb: StringBuilder = StringBuilder()
    _sb.append("SELECT `id`,`week_id`,`name`,`position`,`weekday` FROM `program_days` WHERE `week_id` IN (")
    val _inputSize: Int = _mapKeySet.size
    appendPlaceholders(_sb, _inputSize)
    _sb.append(")")
    val _sql: String = _sb.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "week_id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfWeekId: Int = 1
      val _columnIndexOfName: Int = 2
      val _columnIndexOfPosition: Int = 3
      val _columnIndexOfWeekday: Int = 4
      // Keyed by day id (column 0), not by week_id. This map is the input for the sections level.
      val _collectionSections: ArrayMap<String, MutableList<SectionEntity>> = ArrayMap<String, MutableList<SectionEntity>>()
      while (_stmt.step()) {
        val _tmpKey: String
        // The first pass reads each day's own id, so every selected day gets an empty section list
        // even when it has no sections.
        _tmpKey = _stmt.getText(_columnIndexOfId)
        if (!_collectionSections.containsKey(_tmpKey)) {
          _collectionSections[_tmpKey] = mutableListOf<SectionEntity>()
        }
      }
      // reset keeps the bound week ids, so the second loop re-runs the identical IN query.
      _stmt.reset()
      // Sections must be fetched before the second pass, because each DayAggregate is built with
      // its final list.
      __fetchRelationshipProgramSections(_connection, _collectionSections)
      while (_stmt.step()) {
        val _tmpKey_1: String
        // Grouping uses week_id (_itemKeyIndex), while the sections lookup below uses the day's
        // own id.
        _tmpKey_1 = _stmt.getText(_itemKeyIndex)
        val _tmpRelation: MutableList<DayAggregate>? = _map[_tmpKey_1]
        if (_tmpRelation != null) {
          val _item_1: DayAggregate
          val _tmpDay: DayEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpWeekId: String
          _tmpWeekId = _stmt.getText(_columnIndexOfWeekId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpWeekday: Int
          _tmpWeekday = _stmt.getLong(_columnIndexOfWeekday).toInt()
          _tmpDay = DayEntity(_tmpId,_tmpWeekId,_tmpName,_tmpPosition,_tmpWeekday)
          val _tmpSectionsCollection: MutableList<SectionEntity>
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfId)
          // getValue succeeds because the first pass registered every day id that this same query
          // returns.
          _tmpSectionsCollection = _collectionSections.getValue(_tmpKey_2)
          _item_1 = DayAggregate(_tmpDay,_tmpSectionsCollection)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * The same pattern one level up. It collects week ids and lets the days fetcher, and through it
   * the sections fetcher, fill them. It then groups WeekAggregate values under each phase_id.
   */
  private fun __fetchRelationshipProgramWeeks(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<WeekAggregate>>) {
    val _mapKeySet: Set<String> = _map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks to stay under SQLite's bound-variable limit
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipProgramWeeks(_connection, _tmpMap)
      }
      return
    }
    val _sb: StringBuilder = StringBuilder()
    _sb.append("SELECT `id`,`phase_id`,`name`,`position` FROM `program_weeks` WHERE `phase_id` IN (")
    val _inputSize: Int = _mapKeySet.size
    appendPlaceholders(_sb, _inputSize)
    _sb.append(")")
    val _sql: String = _sb.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "phase_id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfPhaseId: Int = 1
      val _columnIndexOfName: Int = 2
      val _columnIndexOfPosition: Int = 3
      // Keyed by week id. These lists are passed down to the days fetcher and are complete before
      // any WeekAggregate is built.
      val _collectionDays: ArrayMap<String, MutableList<DayAggregate>> = ArrayMap<String, MutableList<DayAggregate>>()
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfId)
        if (!_collectionDays.containsKey(_tmpKey)) {
          _collectionDays[_tmpKey] = mutableListOf<DayAggregate>()
        }
      }
      _stmt.reset()
      // Filling the days also fills their sections, so each week is complete when it is
      // constructed below.
      __fetchRelationshipProgramDays(_connection, _collectionDays)
      while (_stmt.step()) {
        val _tmpKey_1: String
        // Weeks are grouped by phase_id. Within a phase they keep SQLite's row order, because this
        // query has no ORDER BY.
        _tmpKey_1 = _stmt.getText(_itemKeyIndex)
        val _tmpRelation: MutableList<WeekAggregate>? = _map[_tmpKey_1]
        if (_tmpRelation != null) {
          val _item_1: WeekAggregate
          val _tmpWeek: WeekEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpPhaseId: String
          _tmpPhaseId = _stmt.getText(_columnIndexOfPhaseId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          _tmpWeek = WeekEntity(_tmpId,_tmpPhaseId,_tmpName,_tmpPosition)
          val _tmpDaysCollection: MutableList<DayAggregate>
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfId)
          // The first pass registered every week id this query returns, so this lookup finds its
          // list.
          _tmpDaysCollection = _collectionDays.getValue(_tmpKey_2)
          _item_1 = WeekAggregate(_tmpWeek,_tmpDaysCollection)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Top of the nested chain used by the program readers: fills each program id's list with
   * PhaseAggregate values. Each level issues one IN query for all its parents, so reading 10
   * programs costs one query each for exercises, phases, weeks, days and sections, not one per
   * row. That holds while each level has at most 999 keys.
   */
  private fun __fetchRelationshipProgramPhases(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<PhaseAggregate>>) {
    val _mapKeySet: Set<String> = _map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks to stay under SQLite's bound-variable limit
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipProgramPhases(_connection, _tmpMap)
      }
      return
    }
    val _sb: StringBuilder = StringBuilder()
    // Like the deeper levels, this query has no ORDER BY. Phases inside an aggregate follow
    // SQLite's row order, whereas the phases() reader sorts by position.
    _sb.append("SELECT `id`,`program_id`,`name`,`position` FROM `program_phases` WHERE `program_id` IN (")
    val _inputSize: Int = _mapKeySet.size
    appendPlaceholders(_sb, _inputSize)
    _sb.append(")")
    val _sql: String = _sb.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "program_id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfProgramId: Int = 1
      val _columnIndexOfName: Int = 2
      val _columnIndexOfPosition: Int = 3
      // Keyed by phase id. The weeks fetcher fills these lists before any PhaseAggregate is built.
      val _collectionWeeks: ArrayMap<String, MutableList<WeekAggregate>> = ArrayMap<String, MutableList<WeekAggregate>>()
      while (_stmt.step()) {
        val _tmpKey: String
        // The first pass reads each phase's own id, so a phase without weeks still gets an empty
        // list.
        _tmpKey = _stmt.getText(_columnIndexOfId)
        if (!_collectionWeeks.containsKey(_tmpKey)) {
          _collectionWeeks[_tmpKey] = mutableListOf<WeekAggregate>()
        }
      }
      // reset keeps the bound program ids, so the grouping pass below re-runs the same IN query.
      _stmt.reset()
      __fetchRelationshipProgramWeeks(_connection, _collectionWeeks)
      while (_stmt.step()) {
        val _tmpKey_1: String
        // Phases are grouped under their program_id, which matches the keys the program readers
        // collected in their first pass.
        _tmpKey_1 = _stmt.getText(_itemKeyIndex)
        val _tmpRelation: MutableList<PhaseAggregate>? = _map[_tmpKey_1]
        if (_tmpRelation != null) {
          val _item_1: PhaseAggregate
          val _tmpPhase: PhaseEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpProgramId: String
          _tmpProgramId = _stmt.getText(_columnIndexOfProgramId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          _tmpPhase = PhaseEntity(_tmpId,_tmpProgramId,_tmpName,_tmpPosition)
          val _tmpWeeksCollection: MutableList<WeekAggregate>
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfId)
          // getValue finds every phase id because the first pass of this same query registered it.
          _tmpWeeksCollection = _collectionWeeks.getValue(_tmpKey_2)
          _item_1 = PhaseAggregate(_tmpPhase,_tmpWeeksCollection)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reports that no type converters are needed. Every column is read directly as text, integer,
   * real, or an integer flag mapped to Boolean.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
