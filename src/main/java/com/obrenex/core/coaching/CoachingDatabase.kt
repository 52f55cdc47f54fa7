/*
 * Registers four coaching tables and two read-only views with Room and exposes CoachingDao; any
 * entity change requires raising version.
 */
package com.obrenex.core.coaching

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [CoachedModelEntity::class, WorkoutReviewEntity::class, ReviewedSetEntity::class, PrivateCoachNoteEntity::class], views = [ModelProfileAggregate::class, WorkoutReviewAggregate::class], version = 1, exportSchema = true)
abstract class CoachingDatabase : RoomDatabase() { abstract fun coachingDao(): CoachingDao }
