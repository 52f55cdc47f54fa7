/*
 * Produces a WorkoutDatabase from an Android Context. get resolves the context, and the static
 * database method asks WorkoutDataModule.INSTANCE for the database, throwing if it returns null.
 */
package com.obrenex.app.di;

import android.content.Context;

import com.obrenex.core.workout.WorkoutDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class WorkoutDataModule_DatabaseFactory implements Factory<WorkoutDatabase> {
  private final Provider<Context> contextProvider;

  private WorkoutDataModule_DatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkoutDatabase get() {
    // The same database type feeds WorkoutDataModule_WorkoutRepositoryFactory in this package.
    return database(contextProvider.get());
  }

  public static WorkoutDataModule_DatabaseFactory create(Provider<Context> contextProvider) {
    return new WorkoutDataModule_DatabaseFactory(contextProvider);
  }

  public static WorkoutDatabase database(Context context) {
    return Preconditions.checkNotNullFromProvides(WorkoutDataModule.INSTANCE.database(context));
  }
}
