/*
 * Supplies the workout data layer to Hilt as app-wide singletons: a Room database, a
 * WorkManager-based sync scheduler, a RoomWorkoutRepository built from the database, the workout
 * remote and the scheduler, and a TodayRepository that wraps that same repository in
 * CachedTodayRepository.
 */
package com.obrenex.app.di

import android.content.Context
import androidx.room.Room
import com.obrenex.app.CachedTodayRepository
import com.obrenex.core.workout.RoomWorkoutRepository
import com.obrenex.core.workout.WorkManagerSyncScheduler
import com.obrenex.core.workout.WorkoutDatabase
import com.obrenex.core.workout.WorkoutSyncScheduler
import com.obrenex.domain.workout.WorkoutRemote
import com.obrenex.domain.workout.WorkoutRepository
import com.obrenex.feature.studenttoday.TodayRepository
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object WorkoutDataModule {
    /**
     * The application context keeps the single database instance from holding on to an activity,
     * and the file name fixes where data persists across launches.
     */
    @Provides
    @Singleton
    fun database(@ApplicationContext context: Context): WorkoutDatabase =
        Room.databaseBuilder(context, WorkoutDatabase::class.java, "forma-workouts.db").build()

    @Provides
    @Singleton
    fun syncScheduler(@ApplicationContext context: Context): WorkoutSyncScheduler =
        WorkManagerSyncScheduler(context)

    @Provides
    @Singleton
    fun workoutRepository(
        database: WorkoutDatabase,
        remote: WorkoutRemote,
        scheduler: WorkoutSyncScheduler,
    ): WorkoutRepository = RoomWorkoutRepository(database, remote, scheduler)

    /**
     * Because the repository is a singleton, the cached today view and every other consumer read
     * through the same instance.
     */
    @Provides
    @Singleton
    fun todayRepository(repository: WorkoutRepository): TodayRepository =
        CachedTodayRepository(repository)
}
