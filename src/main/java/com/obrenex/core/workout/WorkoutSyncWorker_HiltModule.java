package com.obrenex.core.workout;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Binds {@link WorkoutSyncWorker}'s assisted factory into the worker factory map,
 * keyed by the worker's fully qualified class name.
 */
@dagger.Module
public interface WorkoutSyncWorker_HiltModule {

    /**
     * If the worker class is renamed or moved without updating this key, the map lookup no longer
     * matches it.
     */
    @Binds
    @IntoMap
    @StringKey("com.obrenex.core.workout.WorkoutSyncWorker")
    public abstract WorkerAssistedFactory<? extends ListenableWorker>
    bind(WorkoutSyncWorker_AssistedFactory workerFactory);
}
