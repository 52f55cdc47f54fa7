/*
 * Implements the worker assisted factory by handing each create call's Context and
 * WorkerParameters to a WorkoutSyncWorker_Factory, which adds the repository itself.
 */
package com.obrenex.core.workout;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class WorkoutSyncWorker_AssistedFactory_Impl implements WorkoutSyncWorker_AssistedFactory {
  private final WorkoutSyncWorker_Factory delegateFactory;

  WorkoutSyncWorker_AssistedFactory_Impl(WorkoutSyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public WorkoutSyncWorker create(Context arg0, WorkerParameters arg1) {
    // The delegate fetches the repository from its provider on every call.
    return delegateFactory.get(arg0, arg1);
  }

  public static Provider<WorkoutSyncWorker_AssistedFactory> create(
      WorkoutSyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new WorkoutSyncWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Same as create but typed as Dagger's internal Provider; the provider returns the one Impl
   * built here.
   */
  public static dagger.internal.Provider<WorkoutSyncWorker_AssistedFactory> createFactoryProvider(
      WorkoutSyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new WorkoutSyncWorker_AssistedFactory_Impl(delegateFactory));
  }
}
