/*
 * Room data access for the coaching cache, where observe queries return Flows that emit again
 * whenever their source tables change. The profile and workout queries read the snapshot views
 * registered alongside the tables, and the insert calls replace rows on key conflict.
 */
package com.obrenex.core.coaching

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface CoachingDao {
    /**
     * status is a String, so models are grouped by text order of status, then sorted by name
     * within each group.
     */
    @Query("SELECT * FROM coached_models ORDER BY status, displayName") fun observeModels(): Flow<List<CoachedModelEntity>>
    /**
     * Emits null when no snapshot row has this membershipId.
     */
    @Query("SELECT * FROM model_profile_snapshot WHERE membershipId = :membershipId") fun observeProfile(membershipId: String): Flow<ModelProfileAggregate?>
    @Query("SELECT * FROM workout_review_snapshot WHERE reviewId = :reviewId") fun observeWorkout(reviewId: String): Flow<WorkoutReviewAggregate?>
    @Query("SELECT * FROM private_coach_notes WHERE membershipId = :membershipId ORDER BY updatedAt DESC") fun observeNotes(membershipId: String): Flow<List<PrivateCoachNoteEntity>>
    /**
     * REPLACE deletes the conflicting row and inserts the new one, so callers must pass complete
     * rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun insertModels(rows: List<CoachedModelEntity>)
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun insertReviews(rows: List<WorkoutReviewEntity>)
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun insertSets(rows: List<ReviewedSetEntity>)
    /**
     * Works as an upsert, so saving an edited note with the same key overwrites the earlier
     * version.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun putNote(row: PrivateCoachNoteEntity)
    /**
     * An unknown membershipId updates nothing and gives no signal, unlike scheduleCheckIn.
     */
    @Query("UPDATE coached_models SET assignedProgram = :program WHERE membershipId = :membershipId") suspend fun updateAssignedProgram(membershipId: String, program: String?)
    /**
     * Returns rows changed: 0 for an unknown membershipId, otherwise 1, since membershipId is the
     * primary key.
     */
    @Query("UPDATE coached_models SET nextCheckIn = :date WHERE membershipId = :membershipId") suspend fun scheduleCheckIn(membershipId: String, date: String): Int
}
