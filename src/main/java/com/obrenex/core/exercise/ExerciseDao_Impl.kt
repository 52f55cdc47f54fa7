/*
 * Builds the exercise catalog's reads and writes as prepared SQL statements run on the database's
 * connections. The observe methods return Flows that prepare, bind and read a statement on each
 * run. The suspend methods run one statement or one insert adapter per call. Reads with state
 * start with SELECT_WITH_STATE, so its two account placeholders come first and bindAll receives
 * arguments in placeholder order. Rows become entities through readExercise, which looks columns
 * up by name, and readWithState wraps them with the flags. Searches and single reads show a custom
 * row only to its creator_account_id, while bundled rows (is_custom = 0) show for any account.
 */
package com.obrenex.core.exercise

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Room implementation of ExerciseDao on the SQLite connection API, against the schema of
 * ExerciseDatabase_Impl (tables exercise_catalog, exercise_favorites, exercise_recents). Rows read
 * with state carry two computed columns, isFavorite and isRecent, for the given account. Each Flow
 * re-runs its query whenever one of its listed tables changes.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class ExerciseDao_Impl(
  __db: RoomDatabase,
) : ExerciseDao {
  private val __db: RoomDatabase = __db

  /**
   * Used only by upsertExercises. The _1 adapter in the next field is used only by
   * insertExercisesIfAbsent, and both take the same ExerciseEntity lists.
   */
  private val __insertAdapterOfExerciseEntity = ExerciseCatalogReplaceInsertAdapter()

  private val __insertAdapterOfExerciseEntity_1 = ExerciseCatalogIgnoreInsertAdapter()

  private val __insertAdapterOfExerciseFavoriteEntity = ExerciseFavoriteInsertAdapter()

  private val __insertAdapterOfExerciseRecentEntity = ExerciseRecentInsertAdapter()

  /**
   * Filters are switched off by sentinel values rather than by building different SQL. A null
   * modeToken, an empty text, "All" for muscle or equipment, and false for favoritesOnly or
   * recentOnly each make their clause true for every row. For example, text "" with muscle "Back"
   * keeps only rows whose primary_muscle is exactly Back, while text "pull" keeps rows whose
   * aliases, name or primary_muscle contain it. Bundled rows sort before custom ones, and each
   * group sorts by name ignoring case.
   */
  public override fun observeSearch(
    accountId: String,
    modeToken: String?,
    text: String,
    muscle: String,
    equipment: String,
    favoritesOnly: Boolean,
    recentOnly: Boolean,
  ): Flow<List<ExerciseWithState>> {
    // There are seventeen placeholders: two in SELECT_WITH_STATE and fifteen here. Text fills four
    // of them, one for the empty check and one for each LIKE. Commas are wrapped around aliases,
    // so searching ",pull," matches the alias list row,pull but not pullover.
    val _sql: String = SELECT_WITH_STATE +
        " WHERE (e.is_custom = 0 OR e.creator_account_id = ?) AND (? IS NULL OR e.modes LIKE '%' || ? || '%')" +
        " AND (? = '' OR ',' || e.aliases || ',' LIKE '%' || ? || '%' OR e.name LIKE '%' || ? || '%' OR e.primary_muscle LIKE '%' || ? || '%')" +
        " AND (? = 'All' OR e.primary_muscle = ?) AND (? = 'All' OR e.equipment = ?)" +
        " AND (? = 0 OR EXISTS (SELECT 1 FROM exercise_favorites favorite WHERE favorite.exercise_id = e.id AND favorite.account_id = ?))" +
        " AND (? = 0 OR EXISTS (SELECT 1 FROM exercise_recents recent WHERE recent.exercise_id = e.id AND recent.account_id = ?))" +
        " ORDER BY e.is_custom ASC, e.name COLLATE NOCASE ASC"
    // All three tables are listed because the query reads favorites and recents for both the state
    // columns and the filters. Leaving one out would stop the list from updating when a favorite
    // or recent changes. The true argument runs each query in a transaction.
    return createFlow(__db, true, arrayOf("exercise_catalog", "exercise_favorites", "exercise_recents")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // finally closes the statement even when binding or reading throws, so no prepared statement
      // is left open.
      try {
        // Positions follow the placeholders in order: the two state columns, then the filters.
        bindAll(_stmt, accountId, accountId, accountId, modeToken, modeToken, text, text, text, text,
            muscle, muscle, equipment, equipment, if (favoritesOnly) 1L else 0L, accountId,
            if (recentOnly) 1L else 0L, accountId)
        readAllWithState(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits null when no row matches, including a custom exercise owned by another account.
   */
  public override fun observeExercise(accountId: String, id: String): Flow<ExerciseWithState?> {
    val _sql: String = SELECT_WITH_STATE + " WHERE e.id = ? AND (e.is_custom = 0 OR e.creator_account_id = ?)"
    return createFlow(__db, true, arrayOf("exercise_catalog", "exercise_favorites", "exercise_recents")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        bindAll(_stmt, accountId, accountId, id, accountId)
        if (_stmt.step()) readWithState(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * (? OR e.active = 1) treats the bound 1 or 0 as a truth value. Binding 1 keeps every custom
   * row, and binding 0 keeps only active ones. Active rows sort before archived ones.
   */
  public override fun observeCustomExercises(accountId: String, includeArchived: Boolean): Flow<List<ExerciseWithState>> {
    val _sql: String = SELECT_WITH_STATE +
        " WHERE e.is_custom = 1 AND (? OR e.active = 1) AND e.creator_account_id = ?" +
        " ORDER BY e.active DESC, e.name COLLATE NOCASE ASC"
    return createFlow(__db, true, arrayOf("exercise_catalog", "exercise_favorites", "exercise_recents")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        bindAll(_stmt, accountId, accountId, if (includeArchived) 1L else 0L, accountId)
        readAllWithState(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The false, true arguments run this as a write inside one transaction, so if the adapter throws
   * partway, none of the list is kept.
   */
  public override suspend fun upsertExercises(exercises: List<ExerciseEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfExerciseEntity.insert(_connection, exercises)
  }

  /**
   * Only bundled rows are deleted; custom rows are left in place.
   */
  public override suspend fun deleteBundledExercises(): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM exercise_catalog WHERE is_custom = 0").use { _stmt -> _stmt.step() }
  }

  public override suspend fun insertExercisesIfAbsent(exercises: List<ExerciseEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfExerciseEntity_1.insert(_connection, exercises)
  }

  /**
   * Runs the interface's default body in one transaction, so the delete and the insert commit
   * together.
   */
  public override suspend fun refreshBundledExercises(exercises: List<ExerciseEntity>): Unit = performInTransactionSuspending(__db) {
    // The super@ExerciseDao_Impl qualifier calls the interface's default body. An unqualified call
    // here would call this override again and recurse.
    super@ExerciseDao_Impl.refreshBundledExercises(exercises)
  }

  public override suspend fun count(): Int = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT COUNT(*) FROM exercise_catalog").use { _stmt ->
      if (_stmt.step()) _stmt.getLong(0).toInt() else 0
    }
  }

  public override suspend fun addFavorite(favorite: ExerciseFavoriteEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfExerciseFavoriteEntity.insert(_connection, favorite)
  }

  public override suspend fun removeFavorite(accountId: String, exerciseId: String): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM exercise_favorites WHERE account_id = ? AND exercise_id = ?").use { _stmt ->
      bindAll(_stmt, accountId, exerciseId)
      _stmt.step()
    }
  }

  public override suspend fun putRecent(recent: ExerciseRecentEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfExerciseRecentEntity.insert(_connection, recent)
  }

  /**
   * Keeps this account's six rows with the latest viewed_at and deletes its others; other accounts
   * are untouched. With eight recents the two oldest go, and with six or fewer nothing is deleted.
   * Among rows tied on viewed_at at the cutoff, which ones stay is not fixed by the ORDER BY.
   */
  public override suspend fun trimRecents(accountId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM exercise_recents WHERE account_id = ? AND exercise_id NOT IN (" +
        "SELECT exercise_id FROM exercise_recents WHERE account_id = ? ORDER BY viewed_at DESC LIMIT 6)"
    _connection.prepare(_sql).use { _stmt ->
      bindAll(_stmt, accountId, accountId)
      _stmt.step()
    }
  }

  public override suspend fun isFavorite(accountId: String, exerciseId: String): Boolean = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT EXISTS(SELECT 1 FROM exercise_favorites WHERE account_id = ? AND exercise_id = ?)").use { _stmt ->
      bindAll(_stmt, accountId, exerciseId)
      _stmt.step() && _stmt.getLong(0) != 0L
    }
  }

  public override suspend fun ownedCustomExercise(accountId: String, id: String): ExerciseEntity? = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM exercise_catalog WHERE is_custom = 1 AND creator_account_id = ? AND id = ?").use { _stmt ->
      bindAll(_stmt, accountId, id)
      if (_stmt.step()) readExercise(_stmt) else null
    }
  }

  /**
   * The schema has no version column, so only active and updated_at change.
   */
  public override suspend fun setCustomExerciseActive(
    accountId: String,
    id: String,
    active: Boolean,
    updatedAt: Long,
  ): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE exercise_catalog SET active = ?, updated_at = ? WHERE is_custom = 1 AND creator_account_id = ? AND id = ?"
    _connection.prepare(_sql).use { _stmt ->
      bindAll(_stmt, if (active) 1L else 0L, updatedAt, accountId, id)
      _stmt.step()
    }
    // SQLite's changes() on this same connection reports the rows the UPDATE just touched. It is 1
    // when the account owns the custom exercise, and 0 when the id is missing, bundled or another
    // account's. It must run right after the update.
    getTotalChangedRows(_connection)
  }

  /** Binds the arguments to positions 1, 2, … : text, a long, or SQL NULL. */
  private fun bindAll(_stmt: SQLiteStatement, vararg _args: Any?) {
    // SQLite positions start at 1, hence _index + 1. Only null and Long get their own branch, so
    // callers pass booleans as 1L or 0L; a Boolean would reach the text branch and bind "true".
    _args.forEachIndexed { _index, _arg ->
      when (_arg) {
        null -> _stmt.bindNull(_index + 1)
        is Long -> _stmt.bindLong(_index + 1, _arg)
        else -> _stmt.bindText(_index + 1, _arg.toString())
      }
    }
  }

  private fun readAllWithState(_stmt: SQLiteStatement): List<ExerciseWithState> {
    val _result: MutableList<ExerciseWithState> = mutableListOf()
    while (_stmt.step()) {
      _result.add(readWithState(_stmt))
    }
    return _result
  }

  private fun readWithState(_stmt: SQLiteStatement): ExerciseWithState = ExerciseWithState(
    exercise = readExercise(_stmt),
    isFavorite = _stmt.getLong(getColumnIndexOrThrow(_stmt, "isFavorite")) != 0L,
    isRecent = _stmt.getLong(getColumnIndexOrThrow(_stmt, "isRecent")) != 0L,
  )

  /**
   * Every lookup is by name and throws if the column is absent, so the statement must select all
   * catalog columns, as SELECT * and e.* do. Integer columns are read as Long and narrowed with
   * toInt. Flag columns are true for any nonzero value.
   */
  private fun readExercise(_stmt: SQLiteStatement): ExerciseEntity {
    fun text(_name: String): String = _stmt.getText(getColumnIndexOrThrow(_stmt, _name))
    fun nullableText(_name: String): String? = getColumnIndexOrThrow(_stmt, _name).let { if (_stmt.isNull(it)) null else _stmt.getText(it) }
    fun long(_name: String): Long = _stmt.getLong(getColumnIndexOrThrow(_stmt, _name))
    // The index is kept so isNull can be checked first, because none of the helpers above handles
    // a nullable number.
    val _holdIndex: Int = getColumnIndexOrThrow(_stmt, "default_hold_seconds")
    return ExerciseEntity(
      id = text("id"),
      name = text("name"),
      aliases = text("aliases"),
      modes = text("modes"),
      primaryMuscle = text("primary_muscle"),
      secondaryMuscles = text("secondary_muscles"),
      equipment = text("equipment"),
      movementPattern = text("movement_pattern"),
      difficulty = text("difficulty"),
      description = text("description"),
      setup = text("setup"),
      execution = text("execution"),
      breathing = text("breathing"),
      commonMistakes = text("common_mistakes"),
      safety = text("safety"),
      defaultSets = long("default_sets").toInt(),
      defaultTarget = text("default_target"),
      defaultRestSeconds = long("default_rest_seconds").toInt(),
      defaultTempo = nullableText("default_tempo"),
      defaultHoldSeconds = if (_stmt.isNull(_holdIndex)) null else _stmt.getLong(_holdIndex).toInt(),
      sideSpecific = long("side_specific") != 0L,
      mediaStatus = text("media_status"),
      thumbnailUri = nullableText("thumbnail_uri"),
      demoUri = nullableText("demo_uri"),
      searchText = text("search_text"),
      active = long("active") != 0L,
      updatedAt = long("updated_at"),
      isCustom = long("is_custom") != 0L,
      creatorAccountId = nullableText("creator_account_id"),
      tags = text("tags"),
      visibility = text("visibility"),
      visibleModelIds = text("visible_model_ids"),
    )
  }

  public companion object {
    /**
     * Each EXISTS yields 0 or 1 per row. Both placeholders precede any WHERE placeholder, so
     * callers bind accountId twice first.
     */
    private const val SELECT_WITH_STATE: String = "SELECT e.*," +
        " EXISTS(SELECT 1 FROM exercise_favorites f WHERE f.exercise_id = e.id AND f.account_id = ?) AS isFavorite," +
        " EXISTS(SELECT 1 FROM exercise_recents r WHERE r.exercise_id = e.id AND r.account_id = ?) AS isRecent" +
        " FROM exercise_catalog e"

    /**
     * No type converters are needed: every column is read and bound as a long or text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
