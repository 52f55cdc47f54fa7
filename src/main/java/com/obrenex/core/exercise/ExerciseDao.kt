/*
 * Room DAO for exercises, favorites and recents, scoped per account. Observe queries return Flows
 * that re-emit when their tables change. Bundled rows (is_custom = 0) are visible to every
 * account, and custom rows only to their custom_owner_id. refreshBundledExercises replaces the
 * bundled set atomically. trimRecents caps an account's recents at its six newest when run after
 * putRecent.
 */
package com.obrenex.core.exercise

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface ExerciseDao {
    @Transaction
    @Query(
        """SELECT * FROM exercises exercise
        WHERE (exercise.is_custom = 0 OR exercise.custom_owner_id = :accountId) AND (:modeToken IS NULL OR exercise.modes_json LIKE '%' || :modeToken || '%')
        AND (:text = '' OR ',' || exercise.aliases || ',' LIKE '%' || :text || '%' OR exercise.name LIKE '%' || :text || '%' OR exercise.primary_muscle LIKE '%' || :text || '%')
        AND (:muscle = 'All' OR exercise.primary_muscle = :muscle) AND (:equipment = 'All' OR exercise.equipment = :equipment)
        AND (:favoritesOnly = 0 OR EXISTS (SELECT 1 FROM exercise_favorites favorite WHERE favorite.exercise_id = exercise.id AND favorite.account_id = :accountId))
        AND (:recentOnly = 0 OR EXISTS (SELECT 1 FROM exercise_recents recent WHERE recent.exercise_id = exercise.id AND recent.account_id = :accountId))
        ORDER BY exercise.is_custom ASC, exercise.name COLLATE NOCASE ASC""",
    )
    /**
     * A neutral argument turns each filter off: null modeToken, empty text, 'All' for muscle or
     * equipment, and false for either flag. Text and modeToken are substring LIKE matches.
     * Wrapping aliases in commas lets a text such as ',press,' match one whole alias in
     * 'bench,press'. Bundled rows sort before custom ones, then by name ignoring case.
     */
    fun observeSearch(
        accountId: String,
        modeToken: String?,
        text: String,
        muscle: String,
        equipment: String,
        favoritesOnly: Boolean,
        recentOnly: Boolean,
    ): Flow<List<ExerciseWithState>>

    /**
     * Emits null when the id is missing or belongs to another account's custom exercise.
     */
    @Transaction
    @Query(
        """SELECT * FROM exercises exercise
        WHERE exercise.id = :id AND (exercise.is_custom = 0 OR exercise.custom_owner_id = :accountId)""",
    )
    fun observeExercise(accountId: String, id: String): Flow<ExerciseWithState?>

    /**
     * Returns only this account's custom rows. Archived rows (custom_active = 0) are included only
     * when includeArchived is true, and they sort after active ones.
     */
    @Transaction
    @Query(
        """SELECT * FROM exercises exercise
        WHERE exercise.is_custom = 1 AND (:includeArchived OR exercise.custom_active = 1)
        AND exercise.custom_owner_id = :accountId
        ORDER BY exercise.custom_active DESC, exercise.name COLLATE NOCASE ASC""",
    )
    fun observeCustomExercises(
        accountId: String,
        includeArchived: Boolean,
    ): Flow<List<ExerciseWithState>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertExercises(exercises: List<ExerciseEntity>)

    @Query("DELETE FROM exercises WHERE is_custom = 0")
    suspend fun deleteBundledExercises()

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertExercisesIfAbsent(exercises: List<ExerciseEntity>)

    /**
     * Deleting bundled rows first lets the IGNORE insert add the new set. An incoming row that
     * conflicts with a remaining custom row is skipped rather than overwriting it.
     */
    @Transaction
    suspend fun refreshBundledExercises(exercises: List<ExerciseEntity>) {
        deleteBundledExercises()
        insertExercisesIfAbsent(exercises)
    }

    @Query("SELECT COUNT(*) FROM exercises")
    suspend fun count(): Int

    /**
     * A conflicting favorite row is left as is, so repeated adds do nothing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun addFavorite(favorite: ExerciseFavoriteEntity)

    @Query(
        """DELETE FROM exercise_favorites
        WHERE account_id = :accountId AND exercise_id = :exerciseId""",
    )
    suspend fun removeFavorite(accountId: String, exerciseId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun putRecent(recent: ExerciseRecentEntity)

    /**
     * Keeps the account's six rows with the latest opened_at and deletes the rest. For example,
     * after eight different exercises are opened, the two oldest are removed.
     */
    @Query(
        """DELETE FROM exercise_recents
        WHERE account_id = :accountId
        AND exercise_id NOT IN (
            SELECT exercise_id
            FROM exercise_recents
            WHERE account_id = :accountId
            ORDER BY opened_at
            DESC LIMIT 6
        )""",
    )
    suspend fun trimRecents(accountId: String)

    @Query(
        """SELECT EXISTS(
            SELECT 1 FROM exercise_favorites
            WHERE account_id = :accountId AND exercise_id = :exerciseId
        )""",
    )
    suspend fun isFavorite(accountId: String, exerciseId: String): Boolean

    @Query(
        """SELECT * FROM exercises
        WHERE is_custom = 1 AND custom_owner_id = :accountId AND id = :id""",
    )
    suspend fun ownedCustomExercise(accountId: String, id: String): ExerciseEntity?

    @Query(
        """UPDATE exercises SET custom_active = :active, version = version + 1, updated_at = :updatedAt
        WHERE is_custom = 1 AND custom_owner_id = :accountId AND id = :id""",
    )
    /**
     * Returns the number of rows changed, which is 0 when the id is not this account's custom
     * exercise. Each change also increments version.
     */
    suspend fun setCustomExerciseActive(
        accountId: String,
        id: String,
        active: Boolean,
        updatedAt: Long,
    ): Int
}
