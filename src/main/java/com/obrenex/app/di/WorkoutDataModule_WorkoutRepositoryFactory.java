/*
 * Produces a WorkoutRepository from a WorkoutDatabase, a WorkoutRemote and a WorkoutSyncScheduler.
 * The database and scheduler are the types made by the database and sync scheduler factories in
 * this package. Each get call resolves the three providers in order, database, remote, scheduler,
 * and hands them to the static workoutRepository method. That method delegates to
 * WorkoutDataModule.INSTANCE and throws a NullPointerException if the module returns null, so
 * injected code never receives a null repository.
 */
package com.obrenex.app.di;

import com.obrenex.core.workout.WorkoutDatabase;
import com.obrenex.core.workout.WorkoutSyncScheduler;
import com.obrenex.domain.workout.WorkoutRemote;
import com.obrenex.domain.workout.WorkoutRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class WorkoutDataModule_WorkoutRepositoryFactory implements Factory<WorkoutRepository> {
  private final Provider<WorkoutDatabase> databaseProvider;

  private final Provider<WorkoutRemote> remoteProvider;

  private final Provider<WorkoutSyncScheduler> schedulerProvider;

  private WorkoutDataModule_WorkoutRepositoryFactory(Provider<WorkoutDatabase> databaseProvider,
      Provider<WorkoutRemote> remoteProvider, Provider<WorkoutSyncScheduler> schedulerProvider) {
    this.databaseProvider = databaseProvider;
    this.remoteProvider = remoteProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public WorkoutRepository get() {
    return workoutRepository(databaseProvider.get(), remoteProvider.get(), schedulerProvider.get());
  }

  public static WorkoutDataModule_WorkoutRepositoryFactory create(
      Provider<WorkoutDatabase> databaseProvider, Provider<WorkoutRemote> remoteProvider,
      Provider<WorkoutSyncScheduler> schedulerProvider) {
    // create only stores the providers; none of them is resolved until get runs.
    return new WorkoutDataModule_WorkoutRepositoryFactory(databaseProvider, remoteProvider, schedulerProvider);
  }

  public static WorkoutRepository workoutRepository(WorkoutDatabase database,
      WorkoutRemote remote, WorkoutSyncScheduler scheduler) {
    return Preconditions.checkNotNullFromProvides(WorkoutDataModule.INSTANCE.workoutRepository(database, remote, scheduler));
  }
}
