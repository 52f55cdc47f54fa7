/*
 * Provides the program Room database and a repository that combines it with the publisher and the
 * seed bootstrap from EnvironmentModule.
 */
package com.obrenex.app.di

import android.content.Context
import androidx.room.Room
import com.obrenex.core.program.ProgramDatabase
import com.obrenex.core.program.ProgramMigrations
import com.obrenex.core.program.RoomProgramRepository
import com.obrenex.domain.program.ProgramBootstrap
import com.obrenex.domain.program.ProgramPublisher
import com.obrenex.domain.program.ProgramRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ProgramModule {
    /**
     * The 1 to 2 migration is the only path registered. Any other stored version with no migration
     * fails to open.
     */
    @Provides
    @Singleton
    fun programDatabase(@ApplicationContext context: Context): ProgramDatabase = Room.databaseBuilder(
        context,
        ProgramDatabase::class.java,
        "forma-programs.db",
    ).addMigrations(ProgramMigrations.Migration1To2).build()

    /**
     * The publisher resolves to the singleton DemoAssignmentStore, the same object that
     * DemoWorkoutRemote reads assignments from.
     */
    @Provides
    @Singleton
    fun programRepository(
        database: ProgramDatabase,
        publisher: ProgramPublisher,
        bootstrap: ProgramBootstrap,
    ): ProgramRepository = RoomProgramRepository(database, publisher, bootstrap)
}
