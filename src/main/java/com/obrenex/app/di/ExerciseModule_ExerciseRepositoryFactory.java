/*
 * Builds an ExerciseRepository for Dagger from four dependencies: a database, preferences, a
 * remote source and a bundled catalog. A caller obtains the factory through create. Each get call
 * resolves all four providers in argument order and hands the values to the static
 * exerciseRepository method. That method delegates to ExerciseModule.INSTANCE and rejects a null
 * result.
 */
package com.obrenex.app.di;

import com.obrenex.core.exercise.BundledExerciseCatalog;
import com.obrenex.core.exercise.ExerciseDatabase;
import com.obrenex.core.exercise.ExercisePreferences;
import com.obrenex.domain.exercise.ExerciseRemote;
import com.obrenex.domain.exercise.ExerciseRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ExerciseModule_ExerciseRepositoryFactory implements Factory<ExerciseRepository> {
  private final Provider<ExerciseDatabase> databaseProvider;

  private final Provider<ExercisePreferences> preferencesProvider;

  private final Provider<ExerciseRemote> remoteProvider;

  private final Provider<BundledExerciseCatalog> bundledCatalogProvider;

  private ExerciseModule_ExerciseRepositoryFactory(
      Provider<ExerciseDatabase> databaseProvider,
      Provider<ExercisePreferences> preferencesProvider, Provider<ExerciseRemote> remoteProvider,
      Provider<BundledExerciseCatalog> bundledCatalogProvider) {
    this.databaseProvider = databaseProvider;
    this.preferencesProvider = preferencesProvider;
    this.remoteProvider = remoteProvider;
    this.bundledCatalogProvider = bundledCatalogProvider;
  }

  @Override
  public ExerciseRepository get() {
    // No repository is cached here, so every call asks each provider and the module afresh; Java
    // evaluates the four provider calls left to right before the module method runs.
    return exerciseRepository(databaseProvider.get(), preferencesProvider.get(), remoteProvider.get(), bundledCatalogProvider.get());
  }

  public static ExerciseModule_ExerciseRepositoryFactory create(
      Provider<ExerciseDatabase> databaseProvider,
      Provider<ExercisePreferences> preferencesProvider, Provider<ExerciseRemote> remoteProvider,
      Provider<BundledExerciseCatalog> bundledCatalogProvider) {
    return new ExerciseModule_ExerciseRepositoryFactory(databaseProvider, preferencesProvider, remoteProvider, bundledCatalogProvider);
  }

  public static ExerciseRepository exerciseRepository(ExerciseDatabase database,
      ExercisePreferences preferences, ExerciseRemote remote, BundledExerciseCatalog bundled) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers of this path never receive a null repository.
    return Preconditions.checkNotNullFromProvides(ExerciseModule.INSTANCE.exerciseRepository(database, preferences, remote, bundled));
  }
}
