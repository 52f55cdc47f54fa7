/*
 * Provides the app-wide coaching storage: one Room database opened on the application context, and
 * a repository built from that database together with the injected bootstrap. Both bindings are
 * singletons in the Hilt singleton component, so every injection point shares the same database
 * and repository instance.
 */
package com.obrenex.app.di

import android.content.Context
import androidx.room.Room
import com.obrenex.core.coaching.CoachingDatabase
import com.obrenex.core.coaching.RoomCoachingRepository
import com.obrenex.domain.coaching.CoachingBootstrap
import com.obrenex.domain.coaching.CoachingRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object CoachingModule {
    /**
     * The file name fixes where Room keeps the data on disk, so renaming it opens a new, empty
     * database file instead of the existing one.
     */
    @Provides @Singleton fun coachingDatabase(@ApplicationContext context: Context): CoachingDatabase =
        Room.databaseBuilder(context, CoachingDatabase::class.java, "rostam-coaching.db").build()

    /**
     * Hilt supplies the bootstrap from another binding, and the repository is created only once
     * per application process.
     */
    @Provides @Singleton fun coachingRepository(
        database: CoachingDatabase,
        bootstrap: CoachingBootstrap
    ): CoachingRepository = RoomCoachingRepository(database, bootstrap)
}
