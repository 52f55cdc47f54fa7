/*
 * Room database that registers the ten workout entities at schema version 1 without exporting the
 * schema. workoutDao is its only access path to them.
 */
package com.obrenex.core.workout

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [LocalScopeEntity::class, AssignmentEntity::class, AssignmentExerciseEntity::class, WorkoutSessionEntity::class, SetLogEntity::class, OutboxEntity::class, WorkoutEventEntity::class, ProcessedOperationEntity::class, AssignmentPointerEntity::class, SyncStateEntity::class],
    version = 1,
    exportSchema = false
)
abstract class WorkoutDatabase : RoomDatabase() {
    abstract fun workoutDao(): WorkoutDao
}
