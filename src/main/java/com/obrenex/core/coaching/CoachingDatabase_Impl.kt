/*
 * Implements the coaching database on Room: an open delegate that creates, drops and checks four
 * tables, an invalidation tracker over those same tables, and a data access object that is built
 * only once. When Room opens the file, it calls createAllTables for a new database and
 * onValidateSchema to compare the live schema with the expected one. It then calls onOpen, which
 * turns on foreign keys and starts invalidation tracking. The four table names are repeated in the
 * DDL, the drop list, validation, the tracker and clearAllTables, so all five places must change
 * together. Reviews are deleted with their model and sets with their review, while notes have no
 * foreign key.
 */
package com.obrenex.core.coaching

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class CoachingDatabase_Impl : CoachingDatabase() {
  /**
   * Built on the first coachingDao call and shared after that; Kotlin's default lazy is
   * synchronized, so concurrent first calls still get one instance. Passing `this` gives the DAO
   * the database it runs its queries against.
   */
  private val _coachingDao: Lazy<CoachingDao> = lazy {
    CoachingDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 1 together with two identity strings. The first string is the same literal
    // that createAllTables writes into room_master_table, so the two must change together.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "ff7e96b134adc41aa1e7297ced5ac876", "ad77ef19e8a841a61f7a55001c424735") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Keyed by membership_id, which reviews and notes both point at through
        // model_membership_id. Columns without NOT NULL here must have notNull=false in
        // onValidateSchema, or validation fails.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `coached_models` (`membership_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `display_name` TEXT NOT NULL, `email` TEXT NOT NULL, `profile_image_uri` TEXT, `status` TEXT NOT NULL, `primary_goal` TEXT NOT NULL, `experience` TEXT NOT NULL, `adherence_percent` INTEGER NOT NULL, `completed_workouts` INTEGER NOT NULL, `missed_workouts` INTEGER NOT NULL, `current_streak` INTEGER NOT NULL, `last_active_at` INTEGER, `alert` TEXT, `assigned_program` TEXT, `next_check_in` TEXT, `readiness` TEXT NOT NULL, `preferred_name` TEXT NOT NULL, `age` INTEGER, `height_cm` REAL, `current_weight_kg` REAL, `environment` TEXT NOT NULL, `preferred_days` TEXT NOT NULL, `preferred_duration_minutes` INTEGER, `equipment` TEXT NOT NULL, `injuries_or_limitations` TEXT, `restricted_movements` TEXT, `target_muscles` TEXT NOT NULL, `onboarding_reviewed` INTEGER NOT NULL, PRIMARY KEY(`membership_id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_coached_models_display_name` ON `coached_models` (`display_name`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_coached_models_status` ON `coached_models` (`status`)")
        // ON DELETE CASCADE means deleting a model removes its reviews. Because reviewed_sets
        // cascades on review_id, that delete then removes their sets too. For example, deleting
        // membership "m1" removes every review with model_membership_id "m1" and all sets of those
        // reviews. This only happens while foreign_keys is on.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `model_workout_reviews` (`id` TEXT NOT NULL, `model_membership_id` TEXT NOT NULL, `date` TEXT NOT NULL, `workout_name` TEXT NOT NULL, `status` TEXT NOT NULL, `duration_minutes` INTEGER, `completion_percent` INTEGER NOT NULL, `completed_sets` INTEGER NOT NULL, `prescribed_sets` INTEGER NOT NULL, `total_volume_kg` REAL NOT NULL, `difficulty_rating` INTEGER, `energy_after` INTEGER, `student_note` TEXT, `pain_report` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`model_membership_id`) REFERENCES `coached_models`(`membership_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_model_workout_reviews_model_membership_id` ON `model_workout_reviews` (`model_membership_id`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_model_workout_reviews_date` ON `model_workout_reviews` (`date`)")
        // The composite key (review_id, exercise_name, set_index) allows one row per set position
        // of an exercise within a review. Inserting the same triple twice is a primary-key
        // conflict.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `reviewed_sets` (`review_id` TEXT NOT NULL, `exercise_name` TEXT NOT NULL, `set_index` INTEGER NOT NULL, `weight_kg` REAL, `reps` INTEGER, `rpe` INTEGER, `completed` INTEGER NOT NULL, PRIMARY KEY(`review_id`, `exercise_name`, `set_index`), FOREIGN KEY(`review_id`) REFERENCES `model_workout_reviews`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_reviewed_sets_review_id` ON `reviewed_sets` (`review_id`)")
        // No foreign key here: notes are not removed when their model is deleted, and nothing
        // checks that model_membership_id exists in coached_models.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `private_coach_notes` (`id` TEXT NOT NULL, `model_membership_id` TEXT NOT NULL, `body` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_private_coach_notes_model_membership_id` ON `private_coach_notes` (`model_membership_id`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_private_coach_notes_created_at` ON `private_coach_notes` (`created_at`)")
        // Room's bookkeeping table holds a single row with fixed id 42. INSERT OR REPLACE
        // overwrites that row instead of adding another, and Room compares the stored hash with
        // the delegate's hash on later opens.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ff7e96b134adc41aa1e7297ced5ac876')")
      }

      // Removes only the four entity tables and leaves room_master_table in place. Room calls this
      // when it rebuilds the schema destructively.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `coached_models`")
        connection.execSQL("DROP TABLE IF EXISTS `model_workout_reviews`")
        connection.execSQL("DROP TABLE IF EXISTS `reviewed_sets`")
        connection.execSQL("DROP TABLE IF EXISTS `private_coach_notes`")
      }

      // No seed data or extra setup; all tables and indices come from createAllTables.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // In SQLite, foreign_keys is a per-connection setting and is off by default. Setting it on
        // every open is what makes the cascade rules take effect; without it, deletes would leave
        // orphaned reviews and sets.
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      // Runs before any migration and removes the full-text-search sync triggers Room may keep.
      // This schema registers no shadow tables.
      public override fun onPreMigrate(connection: SQLiteConnection): Unit = dropFtsSyncTriggers(connection)

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // For each table, builds the expected TableInfo from the entity definition and compares it
      // with what `read` reports from the live database. Tables are checked in the order models,
      // reviews, sets, notes. The first mismatch returns a failing result, and success requires
      // all four to match.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsCoachedModels: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, SQL type, notNull, position in the primary key (1-based; 0
        // means not part of the key), default value and where the column came from. membership_id
        // at position 1 is the only key column.
        _columnsCoachedModels.put("membership_id", TableInfo.Column("membership_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachedModels.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachedModels.put("display_name", TableInfo.Column("display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachedModels.put("email", TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachedModels.put("profile_image_uri", TableInfo.Column("profile_image_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachedModels.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachedModels.put("primary_goal", TableInfo.Column("primary_goal", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachedModels.put("experience", TableInfo.Column("experience", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachedModels.put("adherence_percent", TableInfo.Column("adherence_percent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachedModels.put("completed_workouts", TableInfo.Column("completed_workouts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachedModels.put("missed_workouts", TableInfo.Column("missed_workouts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachedModels.put("current_streak", TableInfo.Column("current_streak", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachedModels.put("last_active_at", TableInfo.Column("last_active_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachedModels.put("alert", TableInfo.Column("alert", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachedModels.put("assigned_program", TableInfo.Column("assigned_program", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachedModels.put("next_check_in", TableInfo.Column("next_check_in", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachedModels.put("readiness", TableInfo.Column("readiness", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachedModels.put("preferred_name", TableInfo.Column("preferred_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachedModels.put("age", TableInfo.Column("age", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachedModels.put("height_cm", TableInfo.Column("height_cm", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachedModels.put("current_weight_kg", TableInfo.Column("current_weight_kg", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachedModels.put("environment", TableInfo.Column("environment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachedModels.put("preferred_days", TableInfo.Column("preferred_days", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachedModels.put("preferred_duration_minutes", TableInfo.Column("preferred_duration_minutes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachedModels.put("equipment", TableInfo.Column("equipment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachedModels.put("injuries_or_limitations", TableInfo.Column("injuries_or_limitations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachedModels.put("restricted_movements", TableInfo.Column("restricted_movements", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachedModels.put("target_muscles", TableInfo.Column("target_muscles", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoachedModels.put("onboarding_reviewed", TableInfo.Column("onboarding_reviewed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Empty because coached_models references no other table; an FK added to the DDL must also
        // be added here.
        val _foreignKeysCoachedModels: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCoachedModels: MutableSet<TableInfo.Index> = mutableSetOf()
        // Index arguments are name, unique=false, columns and sort orders. They must match the
        // CREATE INDEX statements exactly, including the name.
        _indicesCoachedModels.add(TableInfo.Index("index_coached_models_display_name", false, listOf("display_name"), listOf("ASC")))
        _indicesCoachedModels.add(TableInfo.Index("index_coached_models_status", false, listOf("status"), listOf("ASC")))
        val _infoCoachedModels: TableInfo = TableInfo("coached_models", _columnsCoachedModels, _foreignKeysCoachedModels, _indicesCoachedModels)
        val _existingCoachedModels: TableInfo = read(connection, "coached_models")
        // TableInfo equality covers columns, foreign keys and indices. An entity field added
        // without a schema change produces a mismatch here, and the message carries the entity
        // class plus the expected and found descriptions.
        if (!_infoCoachedModels.equals(_existingCoachedModels)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |coached_models(com.obrenex.core.coaching.CoachedModelEntity).
              | Expected:
              |""".trimMargin() + _infoCoachedModels + """
              |
              | Found:
              |""".trimMargin() + _existingCoachedModels)
        }
        val _columnsModelWorkoutReviews: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The id column is the sole primary key of a review; reviewed_sets.review_id refers to it.
        _columnsModelWorkoutReviews.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsModelWorkoutReviews.put("model_membership_id", TableInfo.Column("model_membership_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsModelWorkoutReviews.put("date", TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsModelWorkoutReviews.put("workout_name", TableInfo.Column("workout_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsModelWorkoutReviews.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsModelWorkoutReviews.put("duration_minutes", TableInfo.Column("duration_minutes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsModelWorkoutReviews.put("completion_percent", TableInfo.Column("completion_percent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsModelWorkoutReviews.put("completed_sets", TableInfo.Column("completed_sets", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsModelWorkoutReviews.put("prescribed_sets", TableInfo.Column("prescribed_sets", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsModelWorkoutReviews.put("total_volume_kg", TableInfo.Column("total_volume_kg", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsModelWorkoutReviews.put("difficulty_rating", TableInfo.Column("difficulty_rating", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsModelWorkoutReviews.put("energy_after", TableInfo.Column("energy_after", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsModelWorkoutReviews.put("student_note", TableInfo.Column("student_note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsModelWorkoutReviews.put("pain_report", TableInfo.Column("pain_report", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysModelWorkoutReviews: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Arguments are referenced table, on-delete CASCADE, on-update NO ACTION, local columns
        // and referenced columns. They mirror the FOREIGN KEY clause in createAllTables.
        _foreignKeysModelWorkoutReviews.add(TableInfo.ForeignKey("coached_models", "CASCADE", "NO ACTION", listOf("model_membership_id"), listOf("membership_id")))
        val _indicesModelWorkoutReviews: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesModelWorkoutReviews.add(TableInfo.Index("index_model_workout_reviews_model_membership_id", false, listOf("model_membership_id"), listOf("ASC")))
        _indicesModelWorkoutReviews.add(TableInfo.Index("index_model_workout_reviews_date", false, listOf("date"), listOf("ASC")))
        val _infoModelWorkoutReviews: TableInfo = TableInfo("model_workout_reviews", _columnsModelWorkoutReviews, _foreignKeysModelWorkoutReviews, _indicesModelWorkoutReviews)
        val _existingModelWorkoutReviews: TableInfo = read(connection, "model_workout_reviews")
        if (!_infoModelWorkoutReviews.equals(_existingModelWorkoutReviews)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |model_workout_reviews(com.obrenex.core.coaching.WorkoutReviewEntity).
              | Expected:
              |""".trimMargin() + _infoModelWorkoutReviews + """
              |
              | Found:
              |""".trimMargin() + _existingModelWorkoutReviews)
        }
        val _columnsReviewedSets: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Key positions 1, 2, 3 on review_id, exercise_name and set_index record the composite key
        // order. Reordering the PRIMARY KEY clause without updating these numbers fails
        // validation.
        _columnsReviewedSets.put("review_id", TableInfo.Column("review_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReviewedSets.put("exercise_name", TableInfo.Column("exercise_name", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReviewedSets.put("set_index", TableInfo.Column("set_index", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReviewedSets.put("weight_kg", TableInfo.Column("weight_kg", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReviewedSets.put("reps", TableInfo.Column("reps", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReviewedSets.put("rpe", TableInfo.Column("rpe", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReviewedSets.put("completed", TableInfo.Column("completed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysReviewedSets: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Ties each set to its review with cascade delete, matching the DDL clause.
        _foreignKeysReviewedSets.add(TableInfo.ForeignKey("model_workout_reviews", "CASCADE", "NO ACTION", listOf("review_id"), listOf("id")))
        val _indicesReviewedSets: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesReviewedSets.add(TableInfo.Index("index_reviewed_sets_review_id", false, listOf("review_id"), listOf("ASC")))
        val _infoReviewedSets: TableInfo = TableInfo("reviewed_sets", _columnsReviewedSets, _foreignKeysReviewedSets, _indicesReviewedSets)
        val _existingReviewedSets: TableInfo = read(connection, "reviewed_sets")
        if (!_infoReviewedSets.equals(_existingReviewedSets)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |reviewed_sets(com.obrenex.core.coaching.ReviewedSetEntity).
              | Expected:
              |""".trimMargin() + _infoReviewedSets + """
              |
              | Found:
              |""".trimMargin() + _existingReviewedSets)
        }
        val _columnsPrivateCoachNotes: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPrivateCoachNotes.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPrivateCoachNotes.put("model_membership_id", TableInfo.Column("model_membership_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPrivateCoachNotes.put("body", TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPrivateCoachNotes.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Stays empty, matching the DDL, which gives private_coach_notes no foreign key.
        val _foreignKeysPrivateCoachNotes: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPrivateCoachNotes: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesPrivateCoachNotes.add(TableInfo.Index("index_private_coach_notes_model_membership_id", false, listOf("model_membership_id"), listOf("ASC")))
        _indicesPrivateCoachNotes.add(TableInfo.Index("index_private_coach_notes_created_at", false, listOf("created_at"), listOf("ASC")))
        val _infoPrivateCoachNotes: TableInfo = TableInfo("private_coach_notes", _columnsPrivateCoachNotes, _foreignKeysPrivateCoachNotes, _indicesPrivateCoachNotes)
        val _existingPrivateCoachNotes: TableInfo = read(connection, "private_coach_notes")
        if (!_infoPrivateCoachNotes.equals(_existingPrivateCoachNotes)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |private_coach_notes(com.obrenex.core.coaching.PrivateCoachNoteEntity).
              | Expected:
              |""".trimMargin() + _infoPrivateCoachNotes + """
              |
              | Found:
              |""".trimMargin() + _existingPrivateCoachNotes)
        }
        // Reached only when all four tables matched; a null message means no error.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty because the schema declares no full-text shadow tables and no views. The
    // tracker watches the four listed tables by name, so observed queries on them are re-run after
    // writes to them.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "coached_models", "model_workout_reviews", "reviewed_sets", "private_coach_notes")
  }

  /**
   * The flag true marks that these tables use foreign keys. The same four names must be listed
   * here as in the tracker and drop list.
   */
  public override fun clearAllTables(): Unit = performClear(true, "coached_models", "model_workout_reviews", "reviewed_sets", "private_coach_notes")

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Maps the DAO interface to the converter classes its implementation reports. Room expects
    // each of these to be available when the database is built.
    _typeConvertersMap.put(CoachingDao::class, CoachingDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Empty: no auto-migration specs are declared for this schema.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns no auto-migrations, so a version bump must be handled by migrations supplied elsewhere
   * or by a destructive rebuild.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the same lazily built instance on every call.
   */
  public override fun coachingDao(): CoachingDao = _coachingDao.value
}
