/*
 * Defines the Room database for an exercise catalog and per-account favorites and recents. It
 * covers table creation, schema checks, change tracking and access to the DAO. When Room opens the
 * file it uses the delegate from createOpenDelegate: a new file is built by createAllTables, which
 * also stores the identity hash in room_master_table. An existing file is compared by
 * onValidateSchema against the expected columns, keys and indexes. onOpen starts the invalidation
 * tracker over the three tables, so DAO queries that watch them can be re-run after writes.
 */
package com.obrenex.core.exercise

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
internal class ExerciseDatabase_Impl : ExerciseDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so exactly one ExerciseDao_Impl is built per database
   * instance, on the first exerciseDao() call, even if threads race. It holds this database to
   * reach its connections and invalidation tracker.
   */
  private val _exerciseDao: Lazy<ExerciseDao> = lazy {
    ExerciseDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The arguments are schema version 2 and two identity hashes. Room compares the hash stored in
    // an existing file with these values, and the first one must match the string inserted into
    // room_master_table by createAllTables. Change both together or never.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2,
        "307638150ecea9c8dad109eab9f7915c", "c0d97e9fbbd2b8de21f8025841ca5c91") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Only default_tempo, default_hold_seconds, thumbnail_uri, demo_uri and creator_account_id
        // may be NULL. Flags such as active, is_custom and side_specific, and the timestamp
        // updated_at, are stored as INTEGER. Every column and nullability here must agree exactly
        // with the column map in onValidateSchema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `exercise_catalog` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `aliases` TEXT NOT NULL, `modes` TEXT NOT NULL, `primary_muscle` TEXT NOT NULL, `secondary_muscles` TEXT NOT NULL, `equipment` TEXT NOT NULL, `movement_pattern` TEXT NOT NULL, `difficulty` TEXT NOT NULL, `description` TEXT NOT NULL, `setup` TEXT NOT NULL, `execution` TEXT NOT NULL, `breathing` TEXT NOT NULL, `common_mistakes` TEXT NOT NULL, `safety` TEXT NOT NULL, `default_sets` INTEGER NOT NULL, `default_target` TEXT NOT NULL, `default_rest_seconds` INTEGER NOT NULL, `default_tempo` TEXT, `default_hold_seconds` INTEGER, `side_specific` INTEGER NOT NULL, `media_status` TEXT NOT NULL, `thumbnail_uri` TEXT, `demo_uri` TEXT, `search_text` TEXT NOT NULL, `active` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `is_custom` INTEGER NOT NULL, `creator_account_id` TEXT, `tags` TEXT NOT NULL, `visibility` TEXT NOT NULL, `visible_model_ids` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // These five single-column indexes must match the index set built in onValidateSchema by
        // name and column. If one is added, renamed or dropped only here, validation of existing
        // files fails.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_exercise_catalog_name` ON `exercise_catalog` (`name`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_exercise_catalog_primary_muscle` ON `exercise_catalog` (`primary_muscle`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_exercise_catalog_equipment` ON `exercise_catalog` (`equipment`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_exercise_catalog_search_text` ON `exercise_catalog` (`search_text`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_exercise_catalog_creator_account_id` ON `exercise_catalog` (`creator_account_id`)")
        // The composite key (account_id, exercise_id) allows each account to hold a given exercise
        // in favorites at most once. A second insert for the same pair conflicts instead of adding
        // a duplicate.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `exercise_favorites` (`account_id` TEXT NOT NULL, `exercise_id` TEXT NOT NULL, PRIMARY KEY(`account_id`, `exercise_id`))")
        // This table has the same composite key as favorites, so each account has one recents row
        // per exercise. viewed_at, an INTEGER, is the only extra data, so a repeat view must
        // update that row rather than add another.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `exercise_recents` (`account_id` TEXT NOT NULL, `exercise_id` TEXT NOT NULL, `viewed_at` INTEGER NOT NULL, PRIMARY KEY(`account_id`, `exercise_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE overwrites any earlier row with the same id, so the table keeps a
        // single identity-hash row after recreation.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '307638150ecea9c8dad109eab9f7915c')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the three entity tables are dropped. room_master_table stays and is overwritten by
        // the INSERT OR REPLACE in createAllTables.
        connection.execSQL("DROP TABLE IF EXISTS `exercise_catalog`")
        connection.execSQL("DROP TABLE IF EXISTS `exercise_favorites`")
        connection.execSQL("DROP TABLE IF EXISTS `exercise_recents`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // The tracker must be set up on each open before any observed query runs. Otherwise writes
        // to the three tables would not notify observers.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // This runs before migrations so Room's own FTS sync triggers cannot fire while tables are
        // altered. None of these tables is an FTS table.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Tables are checked in order: catalog, favorites, recents. The first mismatch returns false
      // with a message that prints the expected and found TableInfo, and the remaining tables are
      // not checked.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsExerciseCatalog: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The Column arguments are name, SQL type, not-null flag, primary-key position (0 means
        // not in the key), default value and a created-from marker. Here id is the sole key column
        // at position 1.
        _columnsExerciseCatalog.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsExerciseCatalog.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsExerciseCatalog.put("aliases", TableInfo.Column("aliases", "TEXT", true, 0, null, 1))
        _columnsExerciseCatalog.put("modes", TableInfo.Column("modes", "TEXT", true, 0, null, 1))
        _columnsExerciseCatalog.put("primary_muscle", TableInfo.Column("primary_muscle", "TEXT",
            true, 0, null, 1))
        _columnsExerciseCatalog.put("secondary_muscles", TableInfo.Column("secondary_muscles",
            "TEXT", true, 0, null, 1))
        _columnsExerciseCatalog.put("equipment", TableInfo.Column("equipment", "TEXT", true, 0, null,
            1))
        _columnsExerciseCatalog.put("movement_pattern", TableInfo.Column("movement_pattern", "TEXT",
            true, 0, null, 1))
        _columnsExerciseCatalog.put("difficulty", TableInfo.Column("difficulty", "TEXT", true, 0,
            null, 1))
        _columnsExerciseCatalog.put("description", TableInfo.Column("description", "TEXT", true, 0,
            null, 1))
        _columnsExerciseCatalog.put("setup", TableInfo.Column("setup", "TEXT", true, 0, null, 1))
        _columnsExerciseCatalog.put("execution", TableInfo.Column("execution", "TEXT", true, 0, null,
            1))
        _columnsExerciseCatalog.put("breathing", TableInfo.Column("breathing", "TEXT", true, 0, null,
            1))
        _columnsExerciseCatalog.put("common_mistakes", TableInfo.Column("common_mistakes", "TEXT",
            true, 0, null, 1))
        _columnsExerciseCatalog.put("safety", TableInfo.Column("safety", "TEXT", true, 0, null, 1))
        _columnsExerciseCatalog.put("default_sets", TableInfo.Column("default_sets", "INTEGER", true,
            0, null, 1))
        _columnsExerciseCatalog.put("default_target", TableInfo.Column("default_target", "TEXT", true,
            0, null, 1))
        _columnsExerciseCatalog.put("default_rest_seconds", TableInfo.Column("default_rest_seconds",
            "INTEGER", true, 0, null, 1))
        // notNull is false because the CREATE TABLE statement declares default_tempo without NOT
        // NULL. If the entity field becomes non-null, this entry and the SQL must both change.
        _columnsExerciseCatalog.put("default_tempo", TableInfo.Column("default_tempo", "TEXT", false,
            0, null, 1))
        _columnsExerciseCatalog.put("default_hold_seconds",
            TableInfo.Column("default_hold_seconds", "INTEGER", false, 0, null, 1))
        _columnsExerciseCatalog.put("side_specific", TableInfo.Column("side_specific", "INTEGER",
            true, 0, null, 1))
        _columnsExerciseCatalog.put("media_status", TableInfo.Column("media_status", "TEXT", true, 0,
            null, 1))
        _columnsExerciseCatalog.put("thumbnail_uri", TableInfo.Column("thumbnail_uri", "TEXT", false,
            0, null, 1))
        _columnsExerciseCatalog.put("demo_uri", TableInfo.Column("demo_uri", "TEXT", false, 0, null,
            1))
        _columnsExerciseCatalog.put("search_text", TableInfo.Column("search_text", "TEXT", true, 0,
            null, 1))
        _columnsExerciseCatalog.put("active", TableInfo.Column("active", "INTEGER", true, 0, null, 1))
        _columnsExerciseCatalog.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0,
            null, 1))
        _columnsExerciseCatalog.put("is_custom", TableInfo.Column("is_custom", "INTEGER", true, 0,
            null, 1))
        _columnsExerciseCatalog.put("creator_account_id", TableInfo.Column("creator_account_id",
            "TEXT", false, 0, null, 1))
        _columnsExerciseCatalog.put("tags", TableInfo.Column("tags", "TEXT", true, 0, null, 1))
        _columnsExerciseCatalog.put("visibility", TableInfo.Column("visibility", "TEXT", true, 0,
            null, 1))
        _columnsExerciseCatalog.put("visible_model_ids", TableInfo.Column("visible_model_ids",
            "TEXT", true, 0, null, 1))
        // The empty foreign-key set matches the DDL, which declares no references. Removing a
        // catalog row does not cascade to favorites or recents rows that name its id.
        val _foreignKeysExerciseCatalog: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesExerciseCatalog: MutableSet<TableInfo.Index> = mutableSetOf()
        // Each index is non-unique (false), covers one column and is in ascending order, matching
        // the CREATE INDEX statements, which use SQLite's default ordering.
        _indicesExerciseCatalog.add(TableInfo.Index("index_exercise_catalog_name", false,
            listOf("name"), listOf("ASC")))
        _indicesExerciseCatalog.add(TableInfo.Index("index_exercise_catalog_primary_muscle", false,
            listOf("primary_muscle"), listOf("ASC")))
        _indicesExerciseCatalog.add(TableInfo.Index("index_exercise_catalog_equipment", false,
            listOf("equipment"), listOf("ASC")))
        _indicesExerciseCatalog.add(TableInfo.Index("index_exercise_catalog_search_text", false,
            listOf("search_text"), listOf("ASC")))
        _indicesExerciseCatalog.add(TableInfo.Index("index_exercise_catalog_creator_account_id",
            false, listOf("creator_account_id"), listOf("ASC")))
        val _infoExerciseCatalog: TableInfo = TableInfo("exercise_catalog", _columnsExerciseCatalog,
            _foreignKeysExerciseCatalog, _indicesExerciseCatalog)
        // read queries the live schema through this connection, so the comparison reflects what is
        // actually in the file, not what the code expects.
        val _existingExerciseCatalog: TableInfo = read(connection, "exercise_catalog")
        if (!_infoExerciseCatalog.equals(_existingExerciseCatalog)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |exercise_catalog(com.obrenex.core.exercise.ExerciseEntity).
              | Expected:
              |""".trimMargin() + _infoExerciseCatalog + """
              |
              | Found:
              |""".trimMargin() + _existingExerciseCatalog)
        }
        val _columnsExerciseFavorites: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Positions 1 and 2 encode the key order, (account_id, exercise_id). Swapping them would
        // fail to match the PRIMARY KEY clause.
        _columnsExerciseFavorites.put("account_id", TableInfo.Column("account_id", "TEXT", true, 1,
            null, 1))
        _columnsExerciseFavorites.put("exercise_id", TableInfo.Column("exercise_id", "TEXT", true, 2,
            null, 1))
        val _foreignKeysExerciseFavorites: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesExerciseFavorites: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoExerciseFavorites: TableInfo = TableInfo("exercise_favorites",
            _columnsExerciseFavorites, _foreignKeysExerciseFavorites, _indicesExerciseFavorites)
        val _existingExerciseFavorites: TableInfo = read(connection, "exercise_favorites")
        if (!_infoExerciseFavorites.equals(_existingExerciseFavorites)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |exercise_favorites(com.obrenex.core.exercise.ExerciseFavoriteEntity).
              | Expected:
              |""".trimMargin() + _infoExerciseFavorites + """
              |
              | Found:
              |""".trimMargin() + _existingExerciseFavorites)
        }
        val _columnsExerciseRecents: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsExerciseRecents.put("account_id", TableInfo.Column("account_id", "TEXT", true, 1,
            null, 1))
        _columnsExerciseRecents.put("exercise_id", TableInfo.Column("exercise_id", "TEXT", true, 2,
            null, 1))
        // viewed_at has position 0, so it is not part of the key, and it is NOT NULL, so every
        // recents row must carry a time value.
        _columnsExerciseRecents.put("viewed_at", TableInfo.Column("viewed_at", "INTEGER", true, 0,
            null, 1))
        val _foreignKeysExerciseRecents: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesExerciseRecents: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoExerciseRecents: TableInfo = TableInfo("exercise_recents", _columnsExerciseRecents,
            _foreignKeysExerciseRecents, _indicesExerciseRecents)
        val _existingExerciseRecents: TableInfo = read(connection, "exercise_recents")
        if (!_infoExerciseRecents.equals(_existingExerciseRecents)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |exercise_recents(com.obrenex.core.exercise.ExerciseRecentEntity).
              | Expected:
              |""".trimMargin() + _infoExerciseRecents + """
              |
              | Found:
              |""".trimMargin() + _existingExerciseRecents)
        }
        // This point is reached only if all three tables matched, and a null message goes with
        // success.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    // The shadow-table and view maps are empty because the schema has no FTS tables or views. Only
    // these three table names can trigger invalidation.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "exercise_catalog",
        "exercise_favorites", "exercise_recents")
  }

  public override fun clearAllTables() {
    // The false argument tells performClear that there are no foreign keys, matching the empty
    // foreign-key sets in validation. All three tables are cleared, but room_master_table is not.
    super.performClear(false, "exercise_catalog", "exercise_favorites", "exercise_recents")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The DAO is mapped to the converter classes it reports needing, so Room can check at build
    // time that they were supplied.
    _typeConvertersMap.put(ExerciseDao::class, ExerciseDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    // No auto-migration specs are declared, so this set is always empty.
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // No auto-migrations are produced here. Any upgrade of an older file to version 2 depends on
    // migrations or fallback settings given to the database builder.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Reading .value triggers the lazy block on the first call. Every later call returns that same
   * instance.
   */
  public override fun exerciseDao(): ExerciseDao = _exerciseDao.value
}
