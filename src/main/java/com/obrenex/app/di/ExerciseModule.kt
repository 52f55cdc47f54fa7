/*
 * Builds the exercise stack as singletons. These are the Room database, a preferences wrapper and
 * a catalog read from app assets. All of them feed one repository, along with the ExerciseRemote
 * bound in EnvironmentModule.
 */
package com.obrenex.app.di

import android.content.Context
import androidx.room.Room
import com.obrenex.core.exercise.AssetBundledExerciseCatalog
import com.obrenex.core.exercise.BundledExerciseCatalog
import com.obrenex.core.exercise.ExerciseDatabase
import com.obrenex.core.exercise.ExerciseMigrations
import com.obrenex.core.exercise.ExercisePreferences
import com.obrenex.core.exercise.RoomExerciseRepository
import com.obrenex.domain.exercise.ExerciseRemote
import com.obrenex.domain.exercise.ExerciseRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ExerciseModule {
    /**
     * Only the version 1 to 2 migration is registered. With no destructive fallback, Room fails
     * when it opens a stored version that has no migration path.
     */
    @Provides
    @Singleton
    fun exerciseDatabase(@ApplicationContext context: Context): ExerciseDatabase = Room.databaseBuilder(
        context,
        ExerciseDatabase::class.java,
        "forma-exercises.db",
    ).addMigrations(ExerciseMigrations.Migration1To2).build()

    @Provides
    @Singleton
    fun exercisePreferences(@ApplicationContext context: Context): ExercisePreferences = ExercisePreferences(context)

    /**
     * The catalog reads from the app's bundled assets, so it needs the application context.
     */
    @Provides
    @Singleton
    fun bundledExerciseCatalog(@ApplicationContext context: Context): BundledExerciseCatalog = AssetBundledExerciseCatalog(context)

    /**
     * Each of the four inputs is a singleton, so the repository is the only consumer that sees
     * them all together.
     */
    @Provides
    @Singleton
    fun exerciseRepository(
        database: ExerciseDatabase,
        preferences: ExercisePreferences,
        remote: ExerciseRemote,
        bundledCatalog: BundledExerciseCatalog,
    ): ExerciseRepository = RoomExerciseRepository(
        database = database,
        preferences = preferences,
        remote = remote,
        bundledCatalog = bundledCatalog,
    )
}
