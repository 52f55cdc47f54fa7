/*
 * Describes a local workout database to the Room library: the exact SQL for ten tables plus Room's
 * bookkeeping table, a column-by-column description of the same tables for checking an existing
 * file, and the entry point that hands out the single data-access object. Room calls the open
 * delegate when a connection is first opened. It creates tables for a new file, runs the pre- and
 * post-migration hooks around upgrades, validates every table, and then runs onOpen. The DDL
 * strings and the TableInfo descriptions must describe identical schemas, because validation
 * compares the live tables against those descriptions and rejects any difference.
 */
package com.obrenex.core.workout

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class WorkoutDatabase_Impl : WorkoutDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so every caller of workoutDao() gets the same
   * WorkoutDao_Impl, built on first use with this database as its owner.
   */
  private val _workoutDao: Lazy<WorkoutDao> = lazy {
    WorkoutDao_Impl(this)
  }

  /**
   * Builds the delegate Room consults when opening the file; each override below is one lifecycle
   * step Room runs on the connection it passes in.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is the schema version, 1; the two strings are identity hashes that Room
    // compares with the value stored in room_master_table to detect a file written for a different
    // schema.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "c00c74f98296831c894ae27004ff7dce", "d444ae7580fe6ebdbc2074e2cf40a57d") {
      // Runs only for a brand-new database file; the IF NOT EXISTS clauses let a repeated call
      // leave existing tables and data untouched.
      public override fun createAllTables(connection: SQLiteConnection) {
        // One row per projection_id; assignment_id and scheduled_date are plain indexed columns,
        // so several projections may share an assignment or a date.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `assignment_projections` (`projection_id` TEXT NOT NULL, `assignment_id` TEXT NOT NULL, `version` INTEGER NOT NULL, `scheduled_date` TEXT NOT NULL, `name` TEXT NOT NULL, `target_muscles` TEXT NOT NULL, `estimated_minutes` INTEGER NOT NULL, `coach_note` TEXT, `server_updated_at` INTEGER NOT NULL, PRIMARY KEY(`projection_id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_assignment_projections_assignment_id` ON `assignment_projections` (`assignment_id`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_assignment_projections_scheduled_date` ON `assignment_projections` (`scheduled_date`)")
        // Composite key (projection_id, exercise_id) allows each exercise once per projection; the
        // foreign key deletes these rows when their projection row is deleted, but only while
        // foreign keys are enforced (see onOpen).
        connection.execSQL("CREATE TABLE IF NOT EXISTS `assignment_exercises` (`projection_id` TEXT NOT NULL, `exercise_id` TEXT NOT NULL, `position` INTEGER NOT NULL, `name` TEXT NOT NULL, `primary_muscle` TEXT NOT NULL, `secondary_muscles` TEXT NOT NULL, `sets` INTEGER NOT NULL, `rep_target` TEXT NOT NULL, `suggested_weight_kg` REAL, `rest_seconds` INTEGER NOT NULL, `tempo` TEXT, `coach_instructions` TEXT, `previous_result` TEXT, PRIMARY KEY(`projection_id`, `exercise_id`), FOREIGN KEY(`projection_id`) REFERENCES `assignment_projections`(`projection_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_assignment_exercises_projection_id` ON `assignment_exercises` (`projection_id`)")
        // Keyed on scheduled_date alone, so the table holds at most one pointer row per date; it
        // has no foreign key, so a projection_id here is not checked against
        // assignment_projections.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `assignment_pointers` (`scheduled_date` TEXT NOT NULL, `projection_id` TEXT NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`scheduled_date`))")
        // Session rows carry a device id and an expiry time for a lease; rest_ends_at and
        // rest_paused_seconds may be null, while current_exercise_index must always hold a value.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `workout_sessions` (`session_id` TEXT NOT NULL, `assignment_id` TEXT NOT NULL, `projection_id` TEXT NOT NULL, `status` TEXT NOT NULL, `started_at` INTEGER NOT NULL, `completed_at` INTEGER, `current_exercise_index` INTEGER NOT NULL, `rest_ends_at` INTEGER, `rest_paused_seconds` INTEGER, `lease_device_id` TEXT NOT NULL, `lease_expires_at` INTEGER NOT NULL, PRIMARY KEY(`session_id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_workout_sessions_assignment_id` ON `workout_sessions` (`assignment_id`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_workout_sessions_projection_id` ON `workout_sessions` (`projection_id`)")
        // Primary key order session_id, exercise_id, set_index makes each set of an exercise in a
        // session a single row; writing the same triple again conflicts on the key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `set_logs` (`session_id` TEXT NOT NULL, `exercise_id` TEXT NOT NULL, `set_index` INTEGER NOT NULL, `weight_kg` REAL, `reps` INTEGER, `rpe` INTEGER, `status` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`session_id`, `exercise_id`, `set_index`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_set_logs_session_id` ON `set_logs` (`session_id`)")
        // Events are keyed by their own text id, and exercise_id and note may be null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `workout_events` (`id` TEXT NOT NULL, `session_id` TEXT NOT NULL, `type` TEXT NOT NULL, `exercise_id` TEXT, `note` TEXT, `created_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_workout_events_session_id` ON `workout_events` (`session_id`)")
        // Queued operations carry an attempt count and the last error text; the created_at index
        // supports reading them in creation order.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `outbox_operations` (`operation_id` TEXT NOT NULL, `aggregate_id` TEXT NOT NULL, `type` TEXT NOT NULL, `payload` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `attempts` INTEGER NOT NULL, `last_error` TEXT, PRIMARY KEY(`operation_id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_outbox_operations_created_at` ON `outbox_operations` (`created_at`)")
        // Records operation ids already handled, one row per id, which lets a caller check whether
        // a given operation id has already been seen.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `processed_operations` (`operation_id` TEXT NOT NULL, `processed_at` INTEGER NOT NULL, PRIMARY KEY(`operation_id`))")
        // Integer-keyed row holding a state string, an optional last error and an update time.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `workout_sync_state` (`id` INTEGER NOT NULL, `state` TEXT NOT NULL, `last_error` TEXT, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Integer-keyed row holding a non-null membership_id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `workout_local_scope` (`id` INTEGER NOT NULL, `membership_id` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Room's bookkeeping table; the fixed id 42 means INSERT OR REPLACE keeps exactly one row
        // holding the identity hash that Room reads back on later opens.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c00c74f98296831c894ae27004ff7dce')")
      }

      // Removes the ten entity tables but leaves room_master_table; Room calls it when it rebuilds
      // the schema from scratch, and every row in these tables is lost.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `assignment_projections`")
        connection.execSQL("DROP TABLE IF EXISTS `assignment_exercises`")
        connection.execSQL("DROP TABLE IF EXISTS `assignment_pointers`")
        connection.execSQL("DROP TABLE IF EXISTS `workout_sessions`")
        connection.execSQL("DROP TABLE IF EXISTS `set_logs`")
        connection.execSQL("DROP TABLE IF EXISTS `workout_events`")
        connection.execSQL("DROP TABLE IF EXISTS `outbox_operations`")
        connection.execSQL("DROP TABLE IF EXISTS `processed_operations`")
        connection.execSQL("DROP TABLE IF EXISTS `workout_sync_state`")
        connection.execSQL("DROP TABLE IF EXISTS `workout_local_scope`")
      }

      // Runs after validation on every open, so each connection session starts with foreign key
      // enforcement switched on.
      public override fun onOpen(connection: SQLiteConnection) {
        // assignment_exercises cascades on delete, which needs foreign key enforcement
        connection.execSQL("PRAGMA foreign_keys = ON")
        // Must follow table creation and validation: the tracker sets up its own bookkeeping on
        // this connection so later writes to the listed tables notify observers.
        internalInitInvalidationTracker(connection)
      }

      // Runs before migrations; none of these tables is full-text, so dropping FTS sync triggers
      // has nothing to remove here.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Nothing is needed after a migration; validation still runs afterwards.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override
          // Builds the expected shape of each table in turn, reads the actual shape from the open
          // file, and fails on the first difference, so migrations must end with schemas that
          // match the DDL exactly.
          fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsAssignmentProjections: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Arguments are name, type affinity, not-null flag, position in the primary key (0 means
        // not a key column), default value and source; projection_id is the sole key column, so
        // its position is 1.
        _columnsAssignmentProjections.put("projection_id", TableInfo.Column("projection_id", "TEXT",
            true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssignmentProjections.put("assignment_id", TableInfo.Column("assignment_id", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssignmentProjections.put("version", TableInfo.Column("version", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssignmentProjections.put("scheduled_date", TableInfo.Column("scheduled_date",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssignmentProjections.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAssignmentProjections.put("target_muscles", TableInfo.Column("target_muscles",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssignmentProjections.put("estimated_minutes", TableInfo.Column("estimated_minutes",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // coach_note is nullable in the DDL, so its not-null flag is false; changing one side
        // without the other makes validation fail.
        _columnsAssignmentProjections.put("coach_note", TableInfo.Column("coach_note", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssignmentProjections.put("server_updated_at", TableInfo.Column("server_updated_at",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The empty set still takes part in the comparison: a foreign key added to the live table
        // without being listed here counts as a mismatch.
        val _foreignKeysAssignmentProjections: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAssignmentProjections: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesAssignmentProjections.add(TableInfo.Index("index_assignment_projections_assignment_id", false, listOf("assignment_id"), listOf("ASC")))
        _indicesAssignmentProjections.add(TableInfo.Index("index_assignment_projections_scheduled_date", false, listOf("scheduled_date"), listOf("ASC")))
        val _infoAssignmentProjections: TableInfo = TableInfo("assignment_projections",
            _columnsAssignmentProjections, _foreignKeysAssignmentProjections,
            _indicesAssignmentProjections)
        // Reads the live table's columns, foreign keys and indices from the open connection for
        // comparison.
        val _existingAssignmentProjections: TableInfo =
            read(connection, "assignment_projections")
        // Returning here skips the remaining tables, so the failure message names only the first
        // table, in this order, that differs.
        if (!_infoAssignmentProjections.equals(_existingAssignmentProjections)) {
          // The result carries the table name, the entity class and both shapes printed through
          // TableInfo's string form, with the expected shape first and the found shape second.
          return RoomOpenDelegate.ValidationResult(false,
              """
              |assignment_projections(com.obrenex.core.workout.AssignmentEntity).
              | Expected:
              |""".trimMargin() + _infoAssignmentProjections + """
              |
              | Found:
              |""".trimMargin() + _existingAssignmentProjections)
        }
        // exercise_id has key position 2, matching its second place in PRIMARY KEY(projection_id,
        // exercise_id); swapping the order in the DDL would change the positions and fail
        // validation.
        val _columnsAssignmentExercises: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAssignmentExercises.put("projection_id", TableInfo.Column("projection_id", "TEXT",
            true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssignmentExercises.put("exercise_id", TableInfo.Column("exercise_id", "TEXT", true,
            2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssignmentExercises.put("position", TableInfo.Column("position", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssignmentExercises.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAssignmentExercises.put("primary_muscle", TableInfo.Column("primary_muscle", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssignmentExercises.put("secondary_muscles", TableInfo.Column("secondary_muscles",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssignmentExercises.put("sets", TableInfo.Column("sets", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAssignmentExercises.put("rep_target", TableInfo.Column("rep_target", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssignmentExercises.put("suggested_weight_kg", TableInfo.Column("suggested_weight_kg",
            "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssignmentExercises.put("rest_seconds", TableInfo.Column("rest_seconds", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssignmentExercises.put("tempo", TableInfo.Column("tempo", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAssignmentExercises.put("coach_instructions", TableInfo.Column("coach_instructions",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssignmentExercises.put("previous_result", TableInfo.Column("previous_result",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAssignmentExercises: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Arguments are referenced table, ON DELETE action, ON UPDATE action, local columns and
        // referenced columns, so this entry must stay in step with the cascade clause in the
        // CREATE statement.
        _foreignKeysAssignmentExercises.add(TableInfo.ForeignKey("assignment_projections", "CASCADE",
            "NO ACTION", listOf("projection_id"), listOf("projection_id")))
        val _indicesAssignmentExercises: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesAssignmentExercises.add(TableInfo.Index("index_assignment_exercises_projection_id",
            false, listOf("projection_id"), listOf("ASC")))
        val _infoAssignmentExercises: TableInfo = TableInfo("assignment_exercises",
            _columnsAssignmentExercises, _foreignKeysAssignmentExercises,
            _indicesAssignmentExercises)
        // Only assignment_exercises is checked for a foreign key; every other table must have
        // none.
        val _existingAssignmentExercises: TableInfo = read(connection, "assignment_exercises")
        if (!_infoAssignmentExercises.equals(_existingAssignmentExercises)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |assignment_exercises(com.obrenex.core.workout.AssignmentExerciseEntity).
              | Expected:
              |""".trimMargin() + _infoAssignmentExercises + """
              |
              | Found:
              |""".trimMargin() + _existingAssignmentExercises)
        }
        // scheduled_date is key position 1 and the table has no indices, matching its CREATE
        // statement.
        val _columnsAssignmentPointers: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAssignmentPointers.put("scheduled_date", TableInfo.Column("scheduled_date", "TEXT",
            true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssignmentPointers.put("projection_id", TableInfo.Column("projection_id", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAssignmentPointers.put("version", TableInfo.Column("version", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAssignmentPointers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAssignmentPointers: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAssignmentPointers: TableInfo = TableInfo("assignment_pointers",
            _columnsAssignmentPointers, _foreignKeysAssignmentPointers, _indicesAssignmentPointers)
        val _existingAssignmentPointers: TableInfo = read(connection, "assignment_pointers")
        if (!_infoAssignmentPointers.equals(_existingAssignmentPointers)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |assignment_pointers(com.obrenex.core.workout.AssignmentPointerEntity).
              | Expected:
              |""".trimMargin() + _infoAssignmentPointers + """
              |
              | Found:
              |""".trimMargin() + _existingAssignmentPointers)
        }
        // completed_at, rest_ends_at and rest_paused_seconds are the only nullable session
        // columns; the two lease columns are required.
        val _columnsWorkoutSessions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWorkoutSessions.put("session_id", TableInfo.Column("session_id", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSessions.put("assignment_id", TableInfo.Column("assignment_id", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSessions.put("projection_id", TableInfo.Column("projection_id", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSessions.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSessions.put("started_at", TableInfo.Column("started_at", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSessions.put("completed_at", TableInfo.Column("completed_at", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The column entry is split across lines only for length; like the others it is a required
        // INTEGER that is not part of the key.
        _columnsWorkoutSessions.put("current_exercise_index",
            TableInfo.Column("current_exercise_index", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSessions.put("rest_ends_at", TableInfo.Column("rest_ends_at", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSessions.put("rest_paused_seconds", TableInfo.Column("rest_paused_seconds",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSessions.put("lease_device_id", TableInfo.Column("lease_device_id", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutSessions.put("lease_expires_at", TableInfo.Column("lease_expires_at",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWorkoutSessions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWorkoutSessions: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesWorkoutSessions.add(TableInfo.Index("index_workout_sessions_assignment_id", false,
            listOf("assignment_id"), listOf("ASC")))
        _indicesWorkoutSessions.add(TableInfo.Index("index_workout_sessions_projection_id", false,
            listOf("projection_id"), listOf("ASC")))
        val _infoWorkoutSessions: TableInfo = TableInfo("workout_sessions", _columnsWorkoutSessions,
            _foreignKeysWorkoutSessions, _indicesWorkoutSessions)
        val _existingWorkoutSessions: TableInfo = read(connection, "workout_sessions")
        if (!_infoWorkoutSessions.equals(_existingWorkoutSessions)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |workout_sessions(com.obrenex.core.workout.WorkoutSessionEntity).
              | Expected:
              |""".trimMargin() + _infoWorkoutSessions + """
              |
              | Found:
              |""".trimMargin() + _existingWorkoutSessions)
        }
        // Positions 1, 2 and 3 reproduce the three-column key order; weight_kg, reps and rpe are
        // the nullable measurements.
        val _columnsSetLogs: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSetLogs.put("session_id", TableInfo.Column("session_id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSetLogs.put("exercise_id", TableInfo.Column("exercise_id", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSetLogs.put("set_index", TableInfo.Column("set_index", "INTEGER", true, 3, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSetLogs.put("weight_kg", TableInfo.Column("weight_kg", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSetLogs.put("reps", TableInfo.Column("reps", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSetLogs.put("rpe", TableInfo.Column("rpe", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSetLogs.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSetLogs.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSetLogs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSetLogs: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesSetLogs.add(TableInfo.Index("index_set_logs_session_id", false,
            listOf("session_id"), listOf("ASC")))
        val _infoSetLogs: TableInfo = TableInfo("set_logs", _columnsSetLogs, _foreignKeysSetLogs,
            _indicesSetLogs)
        val _existingSetLogs: TableInfo = read(connection, "set_logs")
        if (!_infoSetLogs.equals(_existingSetLogs)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |set_logs(com.obrenex.core.workout.SetLogEntity).
              | Expected:
              |""".trimMargin() + _infoSetLogs + """
              |
              | Found:
              |""".trimMargin() + _existingSetLogs)
        }
        // Only the single id column is in the key, and session_id is indexed separately, as in the
        // DDL.
        val _columnsWorkoutEvents: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWorkoutEvents.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutEvents.put("session_id", TableInfo.Column("session_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutEvents.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutEvents.put("exercise_id", TableInfo.Column("exercise_id", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutEvents.put("note", TableInfo.Column("note", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutEvents.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWorkoutEvents: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWorkoutEvents: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesWorkoutEvents.add(TableInfo.Index("index_workout_events_session_id", false,
            listOf("session_id"), listOf("ASC")))
        val _infoWorkoutEvents: TableInfo = TableInfo("workout_events", _columnsWorkoutEvents,
            _foreignKeysWorkoutEvents, _indicesWorkoutEvents)
        val _existingWorkoutEvents: TableInfo = read(connection, "workout_events")
        if (!_infoWorkoutEvents.equals(_existingWorkoutEvents)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |workout_events(com.obrenex.core.workout.WorkoutEventEntity).
              | Expected:
              |""".trimMargin() + _infoWorkoutEvents + """
              |
              | Found:
              |""".trimMargin() + _existingWorkoutEvents)
        }
        // attempts is declared not null, so every queued row must carry a count, starting value
        // included.
        val _columnsOutboxOperations: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsOutboxOperations.put("operation_id", TableInfo.Column("operation_id", "TEXT", true,
            1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOutboxOperations.put("aggregate_id", TableInfo.Column("aggregate_id", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOutboxOperations.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOutboxOperations.put("payload", TableInfo.Column("payload", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOutboxOperations.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOutboxOperations.put("attempts", TableInfo.Column("attempts", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOutboxOperations.put("last_error", TableInfo.Column("last_error", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysOutboxOperations: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesOutboxOperations: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesOutboxOperations.add(TableInfo.Index("index_outbox_operations_created_at", false,
            listOf("created_at"), listOf("ASC")))
        val _infoOutboxOperations: TableInfo = TableInfo("outbox_operations",
            _columnsOutboxOperations, _foreignKeysOutboxOperations, _indicesOutboxOperations)
        val _existingOutboxOperations: TableInfo = read(connection, "outbox_operations")
        if (!_infoOutboxOperations.equals(_existingOutboxOperations)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |outbox_operations(com.obrenex.core.workout.OutboxEntity).
              | Expected:
              |""".trimMargin() + _infoOutboxOperations + """
              |
              | Found:
              |""".trimMargin() + _existingOutboxOperations)
        }
        // Two required columns with operation_id as the only key; no indices.
        val _columnsProcessedOperations: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsProcessedOperations.put("operation_id", TableInfo.Column("operation_id", "TEXT",
            true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProcessedOperations.put("processed_at", TableInfo.Column("processed_at", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProcessedOperations: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesProcessedOperations: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoProcessedOperations: TableInfo = TableInfo("processed_operations",
            _columnsProcessedOperations, _foreignKeysProcessedOperations, _indicesProcessedOperations)
        val _existingProcessedOperations: TableInfo = read(connection, "processed_operations")
        if (!_infoProcessedOperations.equals(_existingProcessedOperations)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |processed_operations(com.obrenex.core.workout.ProcessedOperationEntity).
              | Expected:
              |""".trimMargin() + _infoProcessedOperations + """
              |
              | Found:
              |""".trimMargin() + _existingProcessedOperations)
        }
        // Declared INTEGER key with a required state string and an optional error, matching the
        // workout_sync_state DDL.
        val _columnsSyncState: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSyncState.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSyncState.put("state", TableInfo.Column("state", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSyncState.put("last_error", TableInfo.Column("last_error", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSyncState.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSyncState: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSyncState: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSyncState: TableInfo = TableInfo("workout_sync_state", _columnsSyncState,
            _foreignKeysSyncState, _indicesSyncState)
        val _existingSyncState: TableInfo = read(connection, "workout_sync_state")
        if (!_infoSyncState.equals(_existingSyncState)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |workout_sync_state(com.obrenex.core.workout.SyncStateEntity).
              | Expected:
              |""".trimMargin() + _infoSyncState + """
              |
              | Found:
              |""".trimMargin() + _existingSyncState)
        }
        // Last table checked; reaching the success return below means all ten tables matched.
        val _columnsLocalScope: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLocalScope.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalScope.put("membership_id", TableInfo.Column("membership_id", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLocalScope: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLocalScope: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLocalScope: TableInfo = TableInfo("workout_local_scope", _columnsLocalScope,
            _foreignKeysLocalScope, _indicesLocalScope)
        val _existingLocalScope: TableInfo = read(connection, "workout_local_scope")
        if (!_infoLocalScope.equals(_existingLocalScope)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |workout_local_scope(com.obrenex.core.workout.LocalScopeEntity).
              | Expected:
              |""".trimMargin() + _infoLocalScope + """
              |
              | Found:
              |""".trimMargin() + _existingLocalScope)
        }
        // A passing result with no message lets Room finish opening and proceed to onOpen.
        return RoomOpenDelegate.ValidationResult(true, null)
      }

      // No extra work after first creation; createAllTables has already written the tables and the
      // identity hash.
      public override fun onCreate(connection: SQLiteConnection) {
      }
    }
    return _openDelegate
  }

  /**
   * Lists every table whose writes the tracker watches; a table left out here would not notify
   * observers when it changes.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps stay empty because no table is full-text and no view is declared.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "assignment_projections",
        "assignment_exercises", "assignment_pointers", "workout_sessions", "set_logs",
        "workout_events", "outbox_operations", "processed_operations", "workout_sync_state",
        "workout_local_scope")
  }

  /**
   * Deletes rows from all ten tables, which are listed in the same order as the tracker; the true
   * flag tells Room the schema contains foreign keys, since assignment_exercises references
   * assignment_projections.
   */
  public override fun clearAllTables() {
    super.performClear(true, "assignment_projections", "assignment_exercises",
        "assignment_pointers", "workout_sessions", "set_logs", "workout_events", "outbox_operations",
        "processed_operations", "workout_sync_state", "workout_local_scope")
  }

  /**
   * Maps the DAO to the converter classes it reports needing, so Room can check at build time that
   * instances of them were supplied.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(WorkoutDao::class, WorkoutDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are declared, so Room receives an empty set.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns no automatic migrations, so any upgrade path must be supplied to the builder as
   * explicit Migration objects.
   */
  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Reading value forces the lazy on first call; every later call returns the same instance.
   */
  public override fun workoutDao(): WorkoutDao = _workoutDao.value
}
