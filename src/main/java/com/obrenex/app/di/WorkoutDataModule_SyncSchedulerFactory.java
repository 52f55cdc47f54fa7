/*
 * Produces a WorkoutSyncScheduler from an Android Context. get resolves the context provider and
 * passes it to the static syncScheduler method, which delegates to WorkoutDataModule.INSTANCE and
 * rejects null.
 */
package com.obrenex.app.di;

import android.content.Context;

import com.obrenex.core.workout.WorkoutSyncScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class WorkoutDataModule_SyncSchedulerFactory implements Factory<WorkoutSyncScheduler> {
  private final Provider<Context> contextProvider;

  private WorkoutDataModule_SyncSchedulerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkoutSyncScheduler get() {
    return syncScheduler(contextProvider.get());
  }

  public static WorkoutDataModule_SyncSchedulerFactory create(Provider<Context> contextProvider) {
    return new WorkoutDataModule_SyncSchedulerFactory(contextProvider);
  }

  /**
   * The scheduler made here is one of the three inputs that
   * WorkoutDataModule_WorkoutRepositoryFactory passes to the module.
   */
  public static WorkoutSyncScheduler syncScheduler(Context context) {
    return Preconditions.checkNotNullFromProvides(WorkoutDataModule.INSTANCE.syncScheduler(context));
  }
}
