/*
 * Builds WorkoutSyncWorker instances by pairing the caller's Context and WorkerParameters with a
 * WorkoutRepository from an injected provider; callers obtain the factory through the static
 * create, because the constructor is private.
 */
package com.obrenex.core.workout;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.obrenex.domain.workout.WorkoutRepository;

import dagger.internal.Provider;

public final class WorkoutSyncWorker_Factory {
  private final Provider<WorkoutRepository> repositoryProvider;

  private WorkoutSyncWorker_Factory(Provider<WorkoutRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public WorkoutSyncWorker get(Context context, WorkerParameters params) {
    // Fetching per call means the provider's scope decides whether workers share one repository.
    return newInstance(context, params, repositoryProvider.get());
  }

  public static WorkoutSyncWorker_Factory create(
      Provider<WorkoutRepository> repositoryProvider) {
    return new WorkoutSyncWorker_Factory(repositoryProvider);
  }

  /**
   * Builds a worker directly when all three arguments are already in hand.
   */
  public static WorkoutSyncWorker newInstance(Context context, WorkerParameters params,
      WorkoutRepository repository) {
    return new WorkoutSyncWorker(context, params, repository);
  }
}
