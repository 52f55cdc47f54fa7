/*
 * Assisted factory type that builds a WorkoutSyncWorker from a Context and WorkerParameters.
 */
package com.obrenex.core.workout;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface WorkoutSyncWorker_AssistedFactory extends WorkerAssistedFactory<WorkoutSyncWorker> {
}
